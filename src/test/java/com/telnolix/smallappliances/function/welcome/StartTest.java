package com.telnolix.smallappliances.function.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.telnolix.smallappliances.AppApplication;
import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsWelcomeWithItsViewsBound() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = pm.getLaunchIntentForPackage("com.telnolix.smallappliances");
        assertNotNull(launcher);
        ResolveInfo info = pm.resolveActivity(launcher, 0);
        assertEquals(WelcomeActivity.class.getName(), info.activityInfo.name);
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);

        try (ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup()) {
            WelcomeActivity a = c.get();
            assertNotNull(a.videoWelcome);
            assertNotNull(a.ivWelcome);
            assertNotNull(a.tvJump);
            assertNotNull(a.layout);
        }
    }
}

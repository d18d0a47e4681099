package com.telnolix.smallappliances;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * AppApplication as each test's fresh process: Robolectric keeps static state from test to test in
 * one JVM, so what a real process starts without is cleared first (LeakCanary installs once per
 * process; the EventBus would still hold the screens of earlier tests).
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}

/*
 * Each test launches the splash activity through the package's launcher intent and asserts which
 * screen it starts next, or which dialog it shows, for a given server and saved-user setup. The
 * server, the granted permissions and the saved preferences carry over between launches within one
 * test, so the later launches see what the earlier ones stored. Dialogs are awaited with waitUntil
 * before their buttons are clicked, because they appear only after the activity's server calls
 * complete.
 */
package com.telnolix.smallappliances.function.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.project.core.base.ThemeManager;
import com.project.core.util.FileUtil;
import com.project.core.util.SPUtils;
import com.project.core.view.DownloadDialog;
import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.ServerTestSupport;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.function.login.LoginActivity;
import com.telnolix.smallappliances.function.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The start and the app update, through the splash screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends ServerTestSupport {

    /**
     * The assertion checks that the launcher intent resolves to WelcomeActivity, so the manifest
     * entry is tested too; setup() then drives the activity through create, start and resume.
     */
    private static ActivityController<WelcomeActivity> launch() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = pm.getLaunchIntentForPackage("com.telnolix.smallappliances");
        assertEquals(WelcomeActivity.class.getName(), pm.resolveActivity(launcher, 0).activityInfo.name);
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
    }

    @Test
    public void startWithoutUserLandsOnLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        grantAllPermissions();
        WelcomeActivity welcome = launch().get();
        assertNotNull(welcome.tvJump);
        assertNotNull(welcome.layout);
        assertEquals(ThemeManager.getDefaultThemeId(), welcome.getThemeId());
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        // a tap on the welcome video is taken on its release
        View surface = welcome.videoWelcome.findViewById(R.id.surface_container);
        // The down event at time 0 and the up event at time 100 hit the same point (10, 10), so
        // together they form one tap; the test expects nothing to happen until the release.
        welcome.videoWelcome.onTouch(surface, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        welcome.videoWelcome.onTouch(surface, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling the main looper runs the posted work before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("进入webview？", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithTheServerUnreachableGoesOnToLogin() {
        grantAllPermissions();
        // The server is stopped before the launch, so each request made during the splash fails,
        // yet the flow must still reach login.
        server.stop();
        WelcomeActivity welcome = launch().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void startWithSavedUserLandsOnMain() {
        loginSaved("13800000001", "Ann");
        grantAllPermissions();
        WelcomeActivity welcome = launch().get();
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void expiredTokenReturnsToLogin() {
        UserModel user = loginSaved("13800000002", "Bea");
        // The changed token is put back into the application's user model so that this launch
        // sends it instead of the saved one.
        user.setToken("expired");
        AppApplication.getInstance().setUserModel(user);
        grantAllPermissions();
        WelcomeActivity welcome = launch().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void updatedAgreementAsksOnceAndQuittingIsRemembered() {
        server.backend.setAgreement(1, "2026-12-01 00:00:00");
        grantAllPermissions();
        WelcomeActivity welcome = launch().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(welcome.isFinishing());
        // Quitting stores the agreement's timestamp under update_quit; the second launch is
        // expected to skip the dialog while that value matches the server's.
        assertEquals("2026-12-01 00:00:00", SPUtils.get(welcome, "update_quit", ""));

        // Quitting is remembered for this version: the next start goes on without asking.
        ShadowDialog.reset();
        WelcomeActivity again = launch().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog() == null);

        // A newer agreement asks again; agreeing goes on.
        server.backend.setAgreement(1, "2026-12-15 00:00:00");
        WelcomeActivity third = launch().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals(LoginActivity.class.getName(), nextStarted(third).getComponent().getClassName());
    }

    @Test
    public void optionalUpdateCanBeSnoozedForSevenDays() {
        server.backend.setLatestVersion("1.6.0", false, server.baseUrl() + "/files/app-1.6.0.apk");
        grantAllPermissions();
        WelcomeActivity welcome = launch().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The remind box is ticked before cancelling; only the very next launch is checked, not
        // the end of the seven days.
        click(dialog.findViewById(R.id.lyt_remind));
        click(dialog.findViewById(R.id.tv_cancel));
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());

        // The next start within the week goes straight on.
        ShadowDialog.reset();
        WelcomeActivity again = launch().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // A dialog that exists but is no longer showing also passes, as long as none is left open.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void acceptedOptionalUpdateKeepsTheSplashWhileItDownloads() throws Exception {
        server.backend.setLatestVersion("1.6.0", false, server.baseUrl() + "/files/app-1.6.0.apk");
        grantAllPermissions();
        WelcomeActivity welcome = launch().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        File apk = new File(FileUtil.getStoragePath(), "handtester.apk");
        // The file is complete once it holds 64 * 1024 = 65536 bytes.
        waitUntil(() -> apk.length() == 64 * 1024);
        // The test then waits 2.5 s of real time with no next screen, so the splash must stay put
        // after the download finishes and not only while it runs.
        long ticked = System.currentTimeMillis() + 2500;
        waitUntil(() -> System.currentTimeMillis() > ticked);
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateDownloadsTheApkWithProgress() throws Exception {
        server.backend.setLatestVersion("2.0.0", true, server.baseUrl() + "/files/app-2.0.0.apk");
        grantAllPermissions();
        WelcomeActivity welcome = launch().get();
        File apk = new File(FileUtil.getStoragePath(), "handtester.apk");
        waitUntil(() -> apk.length() == 64 * 1024);
        // The download dialog closes on its own once the file is complete, and its bar must then
        // read 100.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, dialog.progressBar.getProgress());
        assertTrue(Files.readAllBytes(apk.toPath()).length > 0);
        // A forced update stops the splash flow: no next screen.
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }
}

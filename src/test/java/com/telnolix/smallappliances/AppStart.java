/*
 * Screens are followed one at a time. The class of each started intent is built and set up. The
 * main looper is then idled in 20 ms steps for up to 8 seconds until the activity starts another
 * screen, and the screen is shown whether or not one was started. The loop stops after four
 * screens, or at the first screen that starts nothing within its wait. ServerTestSupport's static
 * helpers are used here without its per-test setup, so this method sets ServerTestSupport.server
 * itself before any login reads it.
 */
package com.telnolix.smallappliances;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.core.net.NetConfig;
import com.telnolix.stubdevices.StandInDevice;
import com.telnolix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (start.sh, not a test): boots AppApplication from the manifest, launches the
 * launcher activity and follows the screens it opens, printing each screen and the texts it shows,
 * and writing target/start/<screen>.png where Robolectric's native graphics load. Without
 * -Dapp.host it runs the backend stand-in in-process; -Dstart.user=<phone> starts with that user
 * logged in (named "Start"); -Dstart.device=<name> puts that device stand-in in Bluetooth range.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = null;
        if (System.getProperty(NetConfig.HOST_SETTING, "").isEmpty()) {
            server = StubServer.start(0);
            System.setProperty(NetConfig.HOST_SETTING, server.baseUrl());
            // loginSaved below reads this static field, so it has to be set before the login.
            ServerTestSupport.server = server;
        }
        String phone = System.getProperty("start.user", "");
        // A login needs the in-process backend to issue a code, so start.user is ignored when an
        // external host was given.
        if (!phone.isEmpty() && server != null) {
            ServerTestSupport.loginSaved(phone, "Start");
            server.backend.users.get(phone).put("nickname", "Start");
        }
        ServerTestSupport.grantAllPermissions();
        String device = System.getProperty("start.device", "");
        if (!device.isEmpty()) {
            ServerTestSupport.bluetoothReady();
            StandInDevice.named(device, "C4:7F:51:00:00:01");
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Runs at most four screens; intent becomes null when a screen starts nothing, and that
        // ends the loop early.
        for (int screen = 0; intent != null && screen < 4; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Cleared so that the wait below can tell whether this screen started another.
            intent = null;
            long until = System.currentTimeMillis() + 8000;
            // Each pass runs pending main-looper work, then sleeps 20 ms of real time so other
            // threads can answer, then checks for a started activity. A screen that starts nothing
            // uses the full 8 seconds.
            while (intent == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            show(activity);
        }
        if (server != null) {
            server.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // A window that was never laid out has width 0, and no bitmap is created for it because a
        // zero-size bitmap cannot be made.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode")) && root.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/start", name + ".png");
            // Creates target/start on first use, relative to the working directory.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("   screen: " + out.getAbsolutePath());
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button and EditText are printed as well; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

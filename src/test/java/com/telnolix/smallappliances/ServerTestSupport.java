package com.telnolix.smallappliances;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.project.core.net.NetConfig;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs a fresh backend stand-in in-process for each test and points the app at it; helpers to
 * wait for the app's network answers on the main looper.
 */
public abstract class ServerTestSupport {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty(NetConfig.HOST_SETTING, server.baseUrl());
        // The phone is online (on Wi-Fi).
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopServer() {
        System.clearProperty(NetConfig.HOST_SETTING);
        server.stop();
    }

    @Before
    public void logWhenAsked() {
        if (System.getProperty("stub.log") != null) {
            ShadowLog.stream = System.out;
        }
    }

    /** Runs the main looper, its clock in step with real time, until the condition holds (20 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap: ButterKnife ignores a second tap until the main looper has run, as a real tap would let it. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The next screen the activity opened, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void grantAllPermissions() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.INTERNET, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
    }

    /** The phone has Bluetooth LE switched on, location on and granted, as the device screens need. */
    public static void bluetoothReady() {
        grantAllPermissions();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ((ShadowBluetoothAdapter) Shadow.extract(BluetoothAdapter.getDefaultAdapter())).setEnabled(true);
        LocationManager location = (LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Logs a phone in on the server (code from the server) and saves the user in the app, as a login does. */
    public static UserModel loginSaved(String phone, String nickname) {
        String code = server.backend.issueCode(phone);
        Map<String, Object> user = server.backend.login(phone, code);
        user.put("nickname", nickname);
        Gson gson = new Gson();
        UserModel model = gson.fromJson(gson.toJson(user), UserModel.class);
        AppApplication.getInstance().setUserModel(model);
        return model;
    }
}

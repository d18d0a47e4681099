package com.telnolix.smallappliances.function.devices.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.telnolix.smallappliances.function.devices.update.UpdateMcuUtil;
import com.telnolix.smallappliances.function.devices.utils.BleDataUtils;
import com.telnolix.smallappliances.function.devices.utils.HbrBleResponseUtil;

/**
 * Links a device screen to its device: the link's changes run on the screen's thread while the
 * screen lives, and the device's replies go to the response parser and to a firmware upgrade while
 * one runs.
 */
public class DeviceConnection implements BleClient.OnBleListener {
    /** The connection the shared client reports to now. */
    private static DeviceConnection current;
    private final Activity screen;
    private final Runnable onConnected;
    private final Runnable onLost;

    private DeviceConnection(Activity screen, Runnable onConnected, Runnable onLost) {
        this.screen = screen;
        this.onConnected = onConnected;
        this.onLost = onLost;
    }

    /** Connects to the device numbered deviceNumber (its address without colons). */
    public static void connect(Activity screen, String deviceNumber, Runnable onConnected, Runnable onLost) {
        BleClient bleClient = BleUtil.getBleClient(screen.getApplicationContext());
        current = new DeviceConnection(screen, onConnected, onLost);
        bleClient.setOnBleListener(current);
        bleClient.connectDevice(BleDataUtils.getMacAddress(deviceNumber));
    }

    /** For a closing screen: the link no longer reports to it, and its device is let go. */
    public static void release(Activity screen) {
        BleClient bleClient = BleUtil.getBleClient(screen.getApplicationContext());
        if (current != null && current.screen == screen) {
            current = null;
            bleClient.setOnBleListener(null);
        }
        bleClient.disconnect();
    }

    /** Sends the queries while the link is up and no firmware upgrade is under way (they would break its transfer). */
    public static void ask(Context context, byte[]... queries) {
        BleClient bleClient = BleUtil.getBleClient(context.getApplicationContext());
        if (bleClient.isConnected() && !UpdateMcuUtil.getInstance().isUpgrading()) {
            for (byte[] query : queries) {
                bleClient.send(query);
            }
        }
    }

    /** Runs on the screen's thread, unless the screen has closed by then. */
    private void onScreen(Runnable action) {
        screen.runOnUiThread(() -> {
            if (!screen.isDestroyed()) {
                action.run();
            }
        });
    }

    /** Longitude and latitude of the last known position, or empty when there is none. */
    public static String[] lastLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                return new String[]{String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())};
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or provider: no position
        }
        return new String[]{"", ""};
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onConnected() {
        onScreen(onConnected);
    }

    @Override
    public void onScanOvertime() {
        onScreen(onLost);
    }

    @Override
    public void onDisconnect() {
        onScreen(onLost);
    }

    @Override
    public void onResponse(byte[] bytes) {
        HbrBleResponseUtil.checkResponseData(bytes);
        UpdateMcuUtil.getInstance().onDataReceivedFromBLE(bytes);
    }

    @Override
    public void onBluetoothOn() {
    }

    @Override
    public void onBluetoothOff() {
        onScreen(onLost);
    }
}

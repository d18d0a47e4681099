package com.telnolix.smallappliances;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

import com.telnolix.smallappliances.function.devices.bluetooth.BleService;
import com.telnolix.smallappliances.function.devices.bluetooth.BleUtil;
import com.telnolix.smallappliances.function.devices.update.UpdateFailDialog;
import com.telnolix.smallappliances.function.devices.update.UpdateMcuDialog;
import com.telnolix.smallappliances.function.devices.update.UpdateMcuUtil;
import com.telnolix.smallappliances.function.devices.update.UpdateSuccessDialog;
import com.telnolix.smallappliances.function.devices.update.UpdatingDialog;
import com.telnolix.smallappliances.function.devices.utils.HbrBleResponseUtil;
import com.telnolix.smallappliances.function.devices.view.EndTipDialog;
import com.telnolix.smallappliances.function.devices.view.ExitTipDialog;
import com.telnolix.smallappliances.function.devices.view.UnConnectedTipsDialog;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * AppApplication as each test's fresh process: Robolectric keeps static state from test to test in
 * one JVM, so what a real process starts without is cleared first (LeakCanary installs once per
 * process; the EventBus would still hold the screens of earlier tests, the Bluetooth client its
 * last scan and link, the one-at-a-time dialogs their last window).
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        clear(EventBus.class, "defaultInstance");
        clear(BleUtil.class, "mBleClient");
        clear(BleService.class, "scanResultConnectChangedListener");
        clear(HbrBleResponseUtil.class, "lastString");
        for (Class<?> dialog : new Class<?>[]{EndTipDialog.class, ExitTipDialog.class, UpdateMcuDialog.class,
                UpdatingDialog.class, UpdateSuccessDialog.class, UpdateMcuUtil.class}) {
            clear(dialog, "instance");
        }
        clear(UpdateFailDialog.class, "netDialog");
        clear(UnConnectedTipsDialog.class, "dialog");
        super.onCreate();
    }

    private static void clear(Class<?> owner, String staticField) {
        try {
            Field field = owner.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

package com.telnolix.smallappliances.function.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.ServerTestSupport;
import com.telnolix.smallappliances.function.devices.blackhead.ClearBlackHeadActivity;
import com.telnolix.smallappliances.function.devices.hairDrier.HairDrierActivity;
import com.telnolix.smallappliances.function.devices.potentRF.PotentRFActivity;
import com.telnolix.smallappliances.function.devices.rf.RFActivity;
import com.telnolix.smallappliances.function.devices.utils.TimeUtils;
import com.telnolix.smallappliances.function.devices.view.LowBatteryDialog;
import com.telnolix.smallappliances.function.devices.view.UnConnectDialog;
import com.telnolix.smallappliances.function.devices.view.UnConnectedTipsDialog;
import com.telnolix.stubdevices.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceSessionTest extends ServerTestSupport {

    /**
     * Logs in a fixed user, readies Bluetooth and passes the device's name as device_type and its
     * address with colons removed as device_number. For example, C4:7F:51:00:00:21 becomes
     * C47F51000021, the deviceId later found in the log.
     */
    static <T extends Activity> T openSession(Class<T> screen, StandInDevice device) {
        loginSaved("13300000021", "Cy");
        bluetoothReady();
        Intent intent = new Intent().putExtra("device_type", device.name)
                .putExtra("device_number", device.address.replace(":", ""));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The view must be a TextView, or the cast fails.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Leaving a session asks for confirmation first; the OK tap is what ends it.
     */
    static void confirmExit(Activity screen, int backId) {
        click(screen, backId);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_ok));
    }

    @Test
    public void rfSessionShowsTheDevicesStateSetsItsGearAndLeavesALog() {
        StandInDevice rf = StandInDevice.rf("C4:7F:51:00:00:21");
        RFActivity screen = openSession(RFActivity.class, rf);
        // Gear 1 and 38.5℃ are the RF device's starting values, read from its replies.
        waitUntil(() -> "1".equals(text(screen, R.id.speed_value_tv)) && text(screen, R.id.tv_activity_temperature).equals("38.5℃"));
        // The battery level is exposed as the icon's content description, not as text.
        waitUntil(() -> "80%".equals(String.valueOf(screen.findViewById(R.id.iv_activity_electric).getContentDescription())));
        click(screen, R.id.btn_activity_rf_three_gear);
        waitUntil(() -> "3".equals(text(screen, R.id.speed_value_tv)));
        // The tap must reach the device: its register 0x37, the same byte that follows the header
        // in the gear frame, now holds 3.
        assertEquals(3, rf.get(0x37));
        click(screen, R.id.video_button);
        // The video list opens as a popup window, found through the application shadow.
        PopupWindow videos = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = videos.getContentView().findViewById(R.id.rv_secret);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        click(screen, R.id.ib_activity_rf_start_pause);
        confirmExit(screen, R.id.lay_activity_rf_back);
        // Exiting both posts the log and switches the device off, and the two happen in no fixed
        // order, so both are awaited.
        waitUntil(() -> server.backend.deviceLogs.size() == 1 && !rf.poweredOn);
        Map<String, Object> log = server.backend.deviceLogs.get(0);
        assertEquals("C47F51000021", log.get("deviceId"));
        assertEquals("HBR2-XB", log.get("deviceType"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rfBatteryDroppingDuringTheSessionWarnsAndADroppedLinkShowsDisconnected() {
        StandInDevice rf = StandInDevice.rf("C4:7F:51:00:00:22");
        RFActivity screen = openSession(RFActivity.class, rf);
        waitUntil(() -> "80%".equals(String.valueOf(screen.findViewById(R.id.iv_activity_electric).getContentDescription())));
        // No warning is up at 80%.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Dropping the battery register to 15 during the session must raise the low-battery
        // dialog.
        rf.set(0x38, 15);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Cutting the device's power drops the link.
        rf.powerOff();
        waitUntil(() -> screen.findViewById(R.id.layout_disconnected).getVisibility() == View.VISIBLE);
    }

    @Test
    public void strongRfStartsOnTheDeviceStepsItsGearAndStopsWhenOverHeated() {
        StandInDevice potent = StandInDevice.potentRf("C4:7F:51:00:00:23");
        PotentRFActivity screen = openSession(PotentRFActivity.class, potent);
        waitUntil(() -> "1".equals(text(screen, R.id.gear_tv)) && text(screen, R.id.tv_activity_temperature).equals("40.0℃"));
        // At 43 degrees the screen shows the reading and its temperature tip.
        potent.set(0x09, 43);
        waitUntil(() -> text(screen, R.id.tv_activity_temperature).equals("43.0℃")
                && screen.findViewById(R.id.tv_activity_rf_temperature_tip).getVisibility() == View.VISIBLE);
        click(screen, R.id.btn_activity_rf_three_gear);
        // The first tap moves the current gear to 2 and writes register 0x05.
        waitUntil(() -> "2".equals(text(screen, R.id.current_gear_tv)));
        assertEquals(2, potent.get(0x05));
        // the next step is from the device's gear
        click(screen, R.id.btn_activity_rf_three_gear);
        // The second tap goes from the gear the device holds, 2, up to 3.
        waitUntil(() -> "3".equals(text(screen, R.id.gear_tv)));
        assertEquals(3, potent.get(0x05));
        click(screen, R.id.ib_activity_rf_start_pause);
        // Register 0x02 reads 1 once the device has started.
        waitUntil(() -> potent.get(0x02) == 1);
        // The device pushes the same reply that BleFramesTest reads as 44.0 degrees, and the app
        // must stop it in response.
        potent.send(0x32, 0x02, 0x08, (byte) 1);
        waitUntil(() -> potent.get(0x02) == 0);
        assertEquals(screen.getString(R.string.over_heat), text(screen, R.id.tv_activity_rf_temperature_tip));
        // The start button is no longer selected, so the screen shows the device as stopped.
        assertFalse(screen.findViewById(R.id.ib_activity_rf_start_pause).isSelected());
        confirmExit(screen, R.id.lay_activity_rf_back);
        waitUntil(() -> server.backend.deviceLogs.size() == 1);
        assertEquals("HBR1-1", server.backend.deviceLogs.get(0).get("deviceType"));
        // The log records the last gear set.
        assertEquals("gear 3", server.backend.deviceLogs.get(0).get("doAction"));
    }

    @Test
    public void blackheadSessionFollowsTheDevicesGearTimeAndBattery() {
        StandInDevice blackhead = StandInDevice.blackhead("C4:7F:51:00:00:24").set(0x80, 0, 1, 5);
        ClearBlackHeadActivity screen = openSession(ClearBlackHeadActivity.class, blackhead);
        // The screen starts with the device's preset mode and its 75% battery.
        waitUntil(() -> screen.findViewById(R.id.btn_activity_dry).isSelected()
                && "75%".equals(String.valueOf(screen.findViewById(R.id.iv_activity_blackhead_electric).getContentDescription())));
        click(screen, R.id.btn_activity_oily);
        waitUntil(() -> screen.findViewById(R.id.btn_activity_oily).isSelected());
        // Choosing oily writes 3 to the device's register 0x06.
        assertEquals(3, blackhead.get(0x06));
        // A gear change pushed by the device must move the screen's selection to neutral.
        blackhead.send(0x32, 0x02, 0x06, (byte) 2);
        waitUntil(() -> screen.findViewById(R.id.btn_activity_neutral).isSelected());
        click(screen, R.id.ib_activity_blackhead_start_pause);
        // Compares against TimeUtils' own formatting of 66 seconds, so the format itself is not
        // fixed here.
        waitUntil(() -> TimeUtils.changSecToTime(66).equals(text(screen, R.id.tv_activity_blackhead_used_time)));
        confirmExit(screen, R.id.lay_activity_blackhead_back);
        waitUntil(() -> server.backend.deviceLogs.size() == 1 && !blackhead.poweredOn);
        assertEquals("HBE2-XB", server.backend.deviceLogs.get(0).get("deviceType"));
    }

    @Test
    public void hairDryerGearsAreConfirmedByTheDeviceAndTheSessionIsLogged() {
        StandInDevice dryer = StandInDevice.hairDryer("C4:7F:51:00:00:25");
        HairDrierActivity screen = openSession(HairDrierActivity.class, dryer);
        // V0.1 is the version the dryer reports.
        waitUntil(() -> "V0.1".equals(text(screen, R.id.tv_version)));
        click(screen, R.id.btn_wind_three);
        waitUntil(() -> "3".equals(text(screen, R.id.tv_wind_gear)));
        // The dryer's registers are keyed by the letters of its AT commands: W for wind, T for
        // heat.
        assertEquals(3, dryer.get('W'));
        click(screen, R.id.btn_heat_two);
        waitUntil(() -> "2".equals(text(screen, R.id.tv_heat_gear)));
        assertEquals(2, dryer.get('T'));
        // The session also reports the phone's location with the device number.
        waitUntil(() -> server.backend.locations.size() == 1);
        assertEquals("C47F51000025", server.backend.locations.get(0).get("deviceNumber"));
        // The dryer screen exits on Back with no confirmation dialog and still logs the session.
        click(screen, R.id.iv_back);
        waitUntil(() -> server.backend.deviceLogs.size() == 1);
        assertEquals("GH11-1", server.backend.deviceLogs.get(0).get("deviceType"));
    }

    @Test
    public void dialogsClosedWithBackAreBuiltAnewForTheNextRequest() {
        // A plain Activity is enough to host the dialogs.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LowBatteryDialog.showDialog(screen, 1);
        backOut(ShadowDialog.getLatestDialog());
        LowBatteryDialog.showDialog(screen, 2);
        // The title is the one for type 2, so the dialog was built again rather than reused with
        // type 1.
        assertEquals("黑头护理仪", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_low_battery_title)).getText().toString());
        UnConnectedTipsDialog.showDialog(screen);
        backOut(ShadowDialog.getLatestDialog());
        UnConnectedTipsDialog.showDialog(screen, "Switch the device on");
        assertEquals("Switch the device on", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        UnConnectDialog.showDialog(screen, null, 0, "A", "aa:bb");
        backOut(ShadowDialog.getLatestDialog());
        UnConnectDialog.showDialog(screen, null, 1, "B", "cc:dd");
        // The second call's id shows with its colon removed and in upper case, not the first
        // call's id.
        assertEquals("CCDD", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_current_connected_device_id)).getText().toString());
    }

    /**
     * Idling the main looper lets the dismissal finish before the next show is called.
     */
    private static void backOut(Dialog dialog) {
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

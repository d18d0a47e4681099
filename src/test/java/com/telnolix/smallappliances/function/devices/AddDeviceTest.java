package com.telnolix.smallappliances.function.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.ServerTestSupport;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.function.devices.adddevice.AddDeviceActivity;
import com.telnolix.smallappliances.function.devices.adddevice.AddDevicePresenter;
import com.telnolix.smallappliances.function.devices.bluetooth.BleClient;
import com.telnolix.smallappliances.function.devices.bluetooth.BleUtil;
import com.telnolix.smallappliances.function.devices.rf.RFActivity;
import com.telnolix.stubdevices.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest extends ServerTestSupport {

    private AddDeviceActivity openAddScreenNear(StandInDevice device) {
        bluetoothReady();
        AddDeviceActivity screen = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_devices);
        // Header rows count toward getCount, so a list holding only its headers keeps the wait
        // going.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return screen;
    }

    private static void tapFirstDevice(AddDeviceActivity screen) {
        ListView list = screen.findViewById(R.id.lv_devices);
        ListAdapter adapter = list.getAdapter();
        // Asks the adapter for a fresh view of the first row past the headers and clicks that
        // view, rather than a row laid out in the list.
        click(adapter.getView(list.getHeaderViewsCount(), null, list));
    }

    /** Opens the device's screen until it shows the device, and leaves it. */
    private static void leaveItsScreen(StandInDevice device) {
        bluetoothReady();
        ActivityController<RFActivity> session = Robolectric.buildActivity(RFActivity.class, new Intent()
                .putExtra("device_type", device.name).putExtra("device_number", device.address.replace(":", ""))).setup();
        // The device screen is taken to show the device once its root layout becomes visible.
        waitUntil(() -> session.get().findViewById(R.id.lay_activity_rf).getVisibility() == View.VISIBLE);
        // Runs pause, stop and destroy in order, so this screen is gone before the add flow opens
        // a new link.
        session.pause().stop().destroy();
    }

    @Test
    public void aDeviceInRangeIsListedBoundOnTheServerAndItsScreenOpens() {
        UserModel user = loginSaved("13300000011", "Ada");
        StandInDevice rf = StandInDevice.rf("C4:7F:51:00:00:01");
        // a screen left before gets none of the new link's callbacks
        leaveItsScreen(rf);
        AddDeviceActivity screen = openAddScreenNear(rf);
        tapFirstDevice(screen);
        // The binding shows up in the backend's device map under the colon-free address.
        waitUntil(() -> server.backend.devices.containsKey("C47F51000001"));
        Map<String, Object> bound = server.backend.devices.get("C47F51000001");
        // The bound record must belong to the logged-in user's ID and carry the type and version
        // that the add flow sent.
        assertEquals(user.getUserID(), bound.get("accountid"));
        assertEquals("HBR2-XB", bound.get("dtype"));
        assertEquals("1.0", bound.get("version"));
        // nextStarted waits until the add screen starts the device screen; that intent's
        // device_number must equal the key that was bound.
        Intent next = nextStarted(screen);
        assertEquals(RFActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C47F51000001", next.getStringExtra("device_number"));
    }

    @Test
    public void aDeviceBoundByAnotherAccountShowsTheReturnTip() {
        loginSaved("13300000012", "Bo");
        // The device is already bound on the backend to account 999 before the scan finds it.
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("dtype", "HBE2-XB");
        other.put("dnumber", "C47F51000002");
        other.put("accountid", 999);
        server.backend.devices.put("C47F51000002", other);
        AddDeviceActivity screen = openAddScreenNear(StandInDevice.blackhead("C4:7F:51:00:00:02"));
        tapFirstDevice(screen);
        View tip = screen.findViewById(R.id.tv_return_tip);
        // After the tip appears, the owner must still be 999 and the add screen must still be
        // open: nothing was rebound and nothing closed the screen.
        waitUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(999, server.backend.devices.get("C47F51000002").get("accountid"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aBlackheadAdvertisingItsNameWithALowerCaseXIsAddedToo() {
        loginSaved("13300000014", "Dee");
        StandInDevice blackhead = StandInDevice.blackhead("C4:7F:51:00:00:14");
        // The shadow device for this address is given a lower-case x in its name; the type the
        // backend stores must still come out upper-case.
        ShadowBluetoothDevice advertised = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(blackhead.address));
        advertised.setName("HBE2-xB");
        AddDeviceActivity screen = openAddScreenNear(blackhead);
        tapFirstDevice(screen);
        waitUntil(() -> server.backend.devices.containsKey("C47F51000014"));
        assertEquals("HBE2-XB", server.backend.devices.get("C47F51000014").get("dtype"));
    }

    @Test
    public void answersArrivingAfterTheAddScreenClosedAreDropped() {
        loginSaved("13300000015", "Eve");
        bluetoothReady();
        AddDeviceActivity screen = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        // A second presenter on the same screen sends both requests and is closed at once, so
        // their answers arrive after close.
        AddDevicePresenter presenter = new AddDevicePresenter(screen);
        // The wait below needs isRequest back at true, together with the device bound on the
        // backend.
        presenter.isRequest = false;
        presenter.checkBoundReturnName("HBR2-XB", "C47F51000015", "");
        presenter.addDevice("HBR2-XB", "RF", "C47F51000015", "", "1.0");
        presenter.close();
        waitUntil(() -> presenter.isRequest && server.backend.devices.containsKey("C47F51000015"));
        // After the bind is seen, the looper keeps running 500 ms longer so late answers reach the
        // closed presenter; the test passes when nothing throws.
        long settled = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settled);
    }

    @Test
    public void listScansNeedNoPrimaryNameOrLocationListenerAndWaitForBluetoothAfterAClose() {
        bluetoothReady();
        Application app = RuntimeEnvironment.getApplication();
        List<String> found = new ArrayList<>();
        int[] off = {0};
        BleClient client = BleUtil.getBleClient(app);
        // no location permission and nobody to ask for it: no scan
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        client.startScanList(BleClient.DEFAULT_SCAN_TIMEOUT);
        assertFalse(client.isScanning());
        // bluetoothReady grants every permission again, so the next scan starts.
        bluetoothReady();
        client.startScanList(BleClient.DEFAULT_SCAN_TIMEOUT);
        assertTrue(client.isScanning());

        // close followed by init puts the client back in a fresh state before the listener is set.
        client.close();
        client.init(app);
        client.setOnScanResultListener(new BleClient.OnScanResultListener() {
            public void onStart() {
            }

            public void onScanResult(BluetoothDevice device) {
                found.add(device.getAddress());
            }

            public void onScanTimeOut() {
            }

            public void onBleOn() {
            }

            public void onBleOff() {
                off[0]++;
            }
        }, false);
        // A second name is set and no primary name, the case the test expects a list scan to
        // accept.
        client.setBluetoothSecordName("HBR2-XB");
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(false);
        // With the adapter off the scan does not start; the client has to wait for Bluetooth to
        // come on.
        client.startScanList(BleClient.DEFAULT_SCAN_TIMEOUT);
        assertFalse(client.isScanning());
        StandInDevice.rf("C4:7F:51:00:00:16");
        adapter.setEnabled(true);
        // Switching the shadow adapter on sends no broadcast by itself, so the state-change intent
        // is sent by hand.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitUntil(() -> found.contains("C4:7F:51:00:00:16"));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // The off broadcast must reach onBleOff so that the count becomes exactly 1.
        waitUntil(() -> off[0] == 1);
    }
}

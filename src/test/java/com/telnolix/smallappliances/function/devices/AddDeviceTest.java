package com.telnolix.smallappliances.function.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.ServerTestSupport;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.function.devices.adddevice.AddDeviceActivity;
import com.telnolix.smallappliances.function.devices.rf.RFActivity;
import com.telnolix.stubdevices.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest extends ServerTestSupport {

    private AddDeviceActivity openAddScreenNear(StandInDevice device) {
        bluetoothReady();
        AddDeviceActivity screen = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_devices);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return screen;
    }

    private static void tapFirstDevice(AddDeviceActivity screen) {
        ListView list = screen.findViewById(R.id.lv_devices);
        ListAdapter adapter = list.getAdapter();
        click(adapter.getView(list.getHeaderViewsCount(), null, list));
    }

    /** Opens the device's screen until it shows the device, and leaves it. */
    private static void leaveItsScreen(StandInDevice device) {
        bluetoothReady();
        ActivityController<RFActivity> session = Robolectric.buildActivity(RFActivity.class, new Intent()
                .putExtra("device_type", device.name).putExtra("device_number", device.address.replace(":", ""))).setup();
        waitUntil(() -> session.get().findViewById(R.id.lay_activity_rf).getVisibility() == View.VISIBLE);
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
        waitUntil(() -> server.backend.devices.containsKey("C47F51000001"));
        Map<String, Object> bound = server.backend.devices.get("C47F51000001");
        assertEquals(user.getUserID(), bound.get("accountid"));
        assertEquals("HBR2-XB", bound.get("dtype"));
        assertEquals("1.0", bound.get("version"));
        Intent next = nextStarted(screen);
        assertEquals(RFActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C47F51000001", next.getStringExtra("device_number"));
    }

    @Test
    public void aDeviceBoundByAnotherAccountShowsTheReturnTip() {
        loginSaved("13300000012", "Bo");
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("dtype", "HBE2-XB");
        other.put("dnumber", "C47F51000002");
        other.put("accountid", 999);
        server.backend.devices.put("C47F51000002", other);
        AddDeviceActivity screen = openAddScreenNear(StandInDevice.blackhead("C4:7F:51:00:00:02"));
        tapFirstDevice(screen);
        View tip = screen.findViewById(R.id.tv_return_tip);
        waitUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(999, server.backend.devices.get("C47F51000002").get("accountid"));
        assertFalse(screen.isFinishing());
    }
}

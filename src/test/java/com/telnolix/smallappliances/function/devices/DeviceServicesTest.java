package com.telnolix.smallappliances.function.devices;

import static com.telnolix.smallappliances.function.devices.DeviceSessionTest.openSession;
import static com.telnolix.smallappliances.function.devices.DeviceSessionTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.function.devices.operarecord.OperaRecordActivity;
import com.telnolix.smallappliances.function.devices.scan.zxing.activity.WeChatCaptureActivity;
import com.telnolix.smallappliances.function.devices.scan.zxing.client.android.BaseCaptureActivity;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.ServerTestSupport;
import com.telnolix.smallappliances.function.devices.rf.RFActivity;
import com.telnolix.smallappliances.function.devices.update.UpdateFailDialog;
import com.telnolix.smallappliances.function.devices.update.UpdateMcuDialog;
import com.telnolix.smallappliances.function.devices.update.UpdateSuccessDialog;
import com.telnolix.stubdevices.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest extends ServerTestSupport {

    /**
     * True only when the newest dialog is of the given type and is still up; earlier dialogs are
     * ignored.
     */
    private static boolean showing(Class<? extends Dialog> type) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return type.isInstance(latest) && latest.isShowing();
    }

    /** Opens the RF screen of a device on firmware 1.0 and accepts the server's 1.2. */
    private static StandInDevice upgradeOffered(byte[] file, boolean damaged) {
        // The server hands out this file as the 1.2 firmware the screen offers.
        server.backend.files.put("rf-1.2.bin", file);
        StandInDevice rf = StandInDevice.rf("C4:7F:51:00:00:31");
        rf.damagedBlocks = damaged;
        RFActivity screen = openSession(RFActivity.class, rf);
        // The device's own version must be shown before the version row can compare it with the
        // server's.
        waitUntil(() -> "V1.0".equals(text(screen, R.id.tv_activity_usinghelp_version_txt)));
        // the offer shows once the server's version has come in
        waitUntil(() -> {
            click(screen.findViewById(R.id.lay_activity_usinghelp_version));
            return showing(UpdateMcuDialog.class);
        });
        rf.awaitFirmware();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_ok));
        return rf;
    }

    @Test
    public void theServersFirmwareReachesTheDeviceWholeOverYModem() {
        // Seed 7 makes the bytes repeatable. 1500 is not a multiple of 128 or 1024, so the last
        // YModem block is partial, and the exact array check below requires the device to end up
        // with 1500 bytes, with no padding.
        byte[] file = new byte[1500];
        new Random(7).nextBytes(file);
        StandInDevice rf = upgradeOffered(file, false);
        waitUntil(() -> rf.firmware != null);
        // Searches all shown dialogs, because the success dialog need not be the latest one.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(UpdateSuccessDialog.class::isInstance));
        assertArrayEquals(file, rf.firmware);
    }

    @Test
    public void aTransferTheDeviceKeepsRefusingShowsTheFailDialog() {
        // With damagedBlocks set, the device refuses the blocks, so the transfer must give up and
        // show the fail dialog.
        StandInDevice rf = upgradeOffered(new byte[600], true);
        waitUntil(() -> showing(UpdateFailDialog.class));
        // No image is kept from a transfer that failed.
        assertNull(rf.firmware);
    }

    @Test
    public void aDeviceNewerThanTheServersFirmwareIsOfferedNothing() throws Exception {
        // Register 0x18 set to 13 shows as V1.3, newer than the server's 1.2.
        RFActivity screen = openSession(RFActivity.class, StandInDevice.rf("C4:7F:51:00:00:32").set(0x18, 13));
        // Reads the screen's private versionResponse field. Waiting for it to be set means the
        // server's answer has arrived before the click, so the missing offer is not just a timing
        // effect.
        Field latest = RFActivity.class.getDeclaredField("versionResponse");
        latest.setAccessible(true);
        waitUntil(() -> "V1.3".equals(text(screen, R.id.tv_activity_usinghelp_version_txt))
                && read(latest, screen) != null);
        click(screen.findViewById(R.id.lay_activity_usinghelp_version));
        assertFalse(showing(UpdateMcuDialog.class));
    }

    /**
     * Wraps the checked reflection exception so the read can be used inside a waitUntil lambda.
     */
    private static Object read(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aScannedConsumableCodeIsCheckedAndTheRefusalIsShown() throws Exception {
        loginSaved("13300000041", "Di");
        // Robolectric reports no cameras unless one is added, and the capture screen needs a
        // back-facing one to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        WeChatCaptureActivity scan = Robolectric.buildActivity(WeChatCaptureActivity.class,
                new Intent().putExtra("device_type", "HBR2-XB")).setup().get();
        ViewPager consumables = scan.findViewById(R.id.vp_buy);
        // The consumables pager must be filled before a scan is fed in.
        waitUntil(() -> consumables.getAdapter() != null && consumables.getAdapter().getCount() > 0);
        // The opened camera is kept in a private field of the base capture class, so it is read by
        // reflection.
        Field field = BaseCaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan);
        // The fake frame must match the preview size, or the decoder would misread the planes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // what the camera sees: a QR code filling the frame (NV21: the Y plane, then grey chroma)
        BitMatrix code = new QRCodeWriter().encode("CONSUMABLE-000123", BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds a full-size Y plane followed by interleaved V and U at a quarter of the area
        // each, so it takes width*height*3/2 bytes; 640x480 gives 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, which keeps the picture grey; the Y plane is overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Row-major Y sample: dark modules get luma 0, light ones 255.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Delivers the frame as if the camera had just captured it.
        shadowOf(camera).invokePreviewCallback(frame);
        // Waits for both the server's record of the check and the dialog that shows its refusal.
        waitUntil(() -> server.backend.consumeChecks.size() == 1 && ShadowDialog.getLatestDialog() != null);
        assertEquals("CONSUMABLE-000123", server.backend.consumeChecks.get(0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A refused code leaves the scan screen open.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void pastSessionsShowByMonthPageAfterPage() {
        UserModel user = loginSaved("13300000042", "Ed");
        // Days for i 0 to 4 fall in November and those for i 5 to 11 fall in December (01 to 07),
        // giving 5 and 7 sessions.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("deviceId", "C47F51000042");
            log.put("deviceType", "HBR2-XB");
            log.put("dotime", 300);
            String day = i < 5 ? "2026-11-1" + i : "2026-12-0" + (i - 4);
            log.put("startTime", day + " 08:00:00");
            // The server returns the stored map, so the creation time is set on the record it will
            // serve.
            server.backend.addDeviceLog(user.getUserID(), log).put("createTime", day + " 08:10:00");
        }
        OperaRecordActivity records = Robolectric.buildActivity(OperaRecordActivity.class, new Intent()
                .putExtra("device_type", "HBR2-XB").putExtra("device_number", "C47F51000042")).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_opera_record);
        // newest first: December's 7 sessions and 3 of November's under two month headers
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Row 1 is the first session under the top header, and the device type is shown by its
        // name.
        assertEquals("RF beauty device", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // at the list's end, a pull up asks for the next page
        list.scrollToPosition(11);
        // The list must be at its end, or the layout would not treat an upward drag as a
        // load-more.
        waitUntil(() -> !list.canScrollVertically(1));
        TwinklingRefreshLayout refresh = records.findViewById(R.id.refresh_secret);
        // A press at y=600 moved to y=100 is a 500-pixel upward drag, which the layout takes as a
        // pull-up.
        refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        // the last two of November, under no new header
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(2, countHeaders(list));
        // a pull down at the top starts again from page 1
        list.scrollToPosition(0);
        waitUntil(() -> !list.canScrollVertically(-1));
        assertTrue(pullDown(refresh));
        // Back to 12 rows, so a refresh replaces the list instead of appending to it.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(2, countHeaders(list));
        // with the server gone the pull fails, and ends: the next pull is taken
        server.stop();
        // The first pull after the stop is still accepted; the toast shows that its request
        // failed.
        assertTrue(pullDown(refresh));
        waitUntil(() -> records.getString(R.string.netfail).equals(ShadowToast.getTextOfLatestToast()));
        // The failed load must leave the loading state, or this pull would not be intercepted.
        assertTrue(pullDown(refresh));
    }

    /**
     * A press at y=100 moved to y=600 is a 500-pixel downward drag; the result is whether the
     * layout took it as a refresh.
     */
    private static boolean pullDown(TwinklingRefreshLayout refresh) {
        refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        return refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
    }

    /**
     * Takes the type of row 1, a session row because row 0 is a header, as the session type and
     * counts every other type as a header; the list needs at least two rows.
     */
    private static int countHeaders(RecyclerView list) {
        int headers = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) != list.getAdapter().getItemViewType(1)) headers++;
        }
        return headers;
    }
}

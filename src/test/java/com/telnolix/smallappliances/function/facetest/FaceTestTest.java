package com.telnolix.smallappliances.function.facetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.ServerTestSupport;
import com.telnolix.smallappliances.baidu.face.FaceDetectExpActivity;
import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.telnolix.smallappliances.function.camera.OldCameraActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import java.util.Map;
import javax.imageio.ImageIO;

/** The face test (the SDK's licence is refused; behind it, a photo's report in its four tabs) and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class FaceTestTest extends ServerTestSupport {

    /**
     * A face photo (a JPEG drawn off the device): skin of the given colour on a grey backdrop,
     * with eyes and dark spots.
     */
    public static String photo(String name, Color skin, int spots) throws Exception {
        // The 240x320 picture is a flesh-coloured oval on grey with two dark eyes.
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 240, 320);
        g.setColor(skin);
        g.fillOval(40, 40, 160, 250);
        g.setColor(new Color(60, 40, 40));
        g.fillOval(82, 122, 16, 16);
        g.fillOval(142, 122, 16, 16);
        // Spot i lies at x 70+(i*37)%100 and y 100+(i*53)%150, inside the oval; for i=2 that is
        // (144, 206).
        for (int i = 0; i < spots; i++) {
            g.fillOval(70 + (i * 37) % 100, 100 + (i * 53) % 150, 6, 6);
        }
        g.dispose();
        // The file goes in the app's cache dir, and its absolute path becomes the report's
        // imagePath extra.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file.getAbsolutePath();
    }

    /**
     * Opening the report with a photo path makes it run the test on that photo.
     */
    private TestReportActivity report(String imagePath) {
        Intent intent = new Intent().putExtra("imagePath", imagePath);
        return Robolectric.buildActivity(TestReportActivity.class, intent).setup().get();
    }

    @Test
    public void faceScreenSaysTheLicenceIsRefused() {
        loginSaved("13500000001", "Lia");
        FaceDetectExpActivity face = Robolectric.buildActivity(FaceDetectExpActivity.class).setup().get();
        assertEquals(face.getString(R.string.face_licence_refused), ((TextView) face.findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void cameraScreenTakesThePhotoForTheReport() {
        loginSaved("13500000005", "Pia");
        OldCameraActivity camera = Robolectric.buildActivity(OldCameraActivity.class).setup().visible().get();
        // The shutter is tapped on each poll until a screen is started, since the camera may not
        // be ready on the first tap.
        waitUntil(() -> {
            click(camera, R.id.iv_take);
            return shadowOf(camera).peekNextStartedActivity() != null;
        });
        Intent report = nextStarted(camera);
        assertEquals(TestReportActivity.class.getName(), report.getComponent().getClassName());
        // The photo handed to the report must have been written and not be empty.
        assertTrue(new File(report.getStringExtra("imagePath")).length() > 0);
    }

    @Test
    public void photoGivesAReportInEachTab() throws Exception {
        loginSaved("13500000002", "Mo");
        TestReportActivity report = report(photo("face.jpg", new Color(230, 185, 160), 3));
        // Creating the report stores one test record on the server.
        waitUntil(() -> server.backend.testRecords.size() == 1);
        RecyclerView items = report.findViewById(R.id.rv_test_report);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        assertTrue(((TextView) report.findViewById(R.id.tv_time)).getText().length() > 0);

        ViewPager pager = report.findViewById(R.id.view_pager);
        click(report, R.id.problem_analysis_tv);
        assertEquals(1, pager.getCurrentItem());
        // The pager's children are assumed to be in page order, so child 1 is the problem tab.
        RecyclerView problems = pager.getChildAt(1).findViewById(R.id.rv_test_report);
        waitUntil(() -> problems.getAdapter() != null && problems.getAdapter().getItemCount() > 5);
        RecyclerView problemGrid = problems.getChildAt(0).findViewById(R.id.recycler_view);
        int icons = 0;
        for (int i = 0; i < problemGrid.getChildCount(); i++) {
            if (((ImageView) problemGrid.getChildAt(i).findViewById(R.id.analyze_report_pores_iv)).getDrawable() != null) icons++;
        }
        // At least one problem icon was loaded into the grid.
        assertTrue(icons > 0);
        // the dark-circle row reads the same when it is bound again
        for (int i = 0; i < problems.getAdapter().getItemCount(); i++) {
            problems.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = problems.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.lly_dark_circles) == null || row.findViewById(R.id.lly_dark_circles).getVisibility() != View.VISIBLE) {
                continue;
            }
            String sides = darkCircleSides(row);
            problems.getAdapter().notifyItemChanged(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(sides, darkCircleSides(problems.findViewHolderForAdapterPosition(i).itemView));
        }
        click(report, R.id.customized_tv);
        RecyclerView devices = report.findViewById(R.id.device_rv);
        waitUntil(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() > 0);
        RecyclerView planItems = report.findViewById(R.id.face_rv);
        // The first plan item shows the skin type stored in the server's record.
        assertEquals(server.backend.testRecords.get(0).get("skinType"),
                ((TextView) planItems.getChildAt(0).findViewById(R.id.level_tv)).getText().toString());
        // The advice runs to a fifth numbered point.
        assertTrue(((TextView) report.findViewById(R.id.proposal_tv)).getText().toString().contains("5."));
        click(report, R.id.ai_photo_tv);
        assertEquals(3, pager.getCurrentItem());
        ViewPager photos = report.findViewById(R.id.vp_pv_image);
        // The photo tab shows four images.
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 4);
        // the report, its chart included, can be written as a Java object
        FaceTestReportModel model = new Gson().fromJson(new Gson().toJson(server.backend.testRecords.get(0)), FaceTestReportModel.class);
        assertTrue(model.getSkinChartResult() != null);
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(model);

        // made again by the system (as on rotation), the report's plan still loads
        ActivityController<TestReportActivity> again = Robolectric.buildActivity(TestReportActivity.class,
                new Intent().putExtra("recordId", (Integer) server.backend.testRecords.get(0).get("id"))).setup();
        again.recreate();
        click(again.get(), R.id.customized_tv);
        RecyclerView planDevices = again.get().findViewById(R.id.device_rv);
        waitUntil(() -> planDevices.getAdapter() != null && planDevices.getAdapter().getItemCount() > 0);
        // a record with no problem comes without device and consumable lists
        server.backend.testRecords.get(0).put("recordItemList", new ArrayList<>());
        RecyclerView goals = again.get().findViewById(R.id.top_rv);
        goals.getChildAt(1).performClick();
        waitUntil(() -> again.get().findViewById(R.id.device_tv).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        // The device list is empty as well as hidden.
        assertEquals(0, planDevices.getAdapter().getItemCount());
    }

    /**
     * Joins both sides' texts and the recommendation count into one string, so a rebind can be
     * compared in one assertion.
     */
    private static String darkCircleSides(View row) {
        return ((TextView) row.findViewById(R.id.tv_dark_circles_left)).getText() + " / "
                + ((TextView) row.findViewById(R.id.tv_dark_circles_right)).getText() + " / "
                + ((RecyclerView) row.findViewById(R.id.rv_recommend)).getAdapter().getItemCount();
    }

    @Test
    public void reportIsSharedAsAPicture() throws Exception {
        loginSaved("13500000004", "Oli");
        TestReportActivity report = report(photo("share.jpg", new Color(220, 180, 150), 5));
        RecyclerView items = report.findViewById(R.id.rv_test_report);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        click(report, R.id.iv_share);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Clearing the record after the dialog opens means only the QQ tap is counted.
        ShareAction.SHARED.clear();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lyt_qq));
        assertEquals(1, ShareAction.SHARED.size());
        assertEquals(SHARE_MEDIA.QQ, ShareAction.SHARED.get(0).platform);
        // The shared media is a picture with a bitmap.
        assertTrue(((UMImage) ShareAction.SHARED.get(0).media).bitmap != null);
    }

    @Test
    public void differentPhotosGiveDifferentReports() throws Exception {
        loginSaved("13500000003", "Ned");
        // The photos differ in skin tone and in spot count (0 against 40); each waits for its own
        // record before the next.
        report(photo("light.jpg", new Color(245, 215, 200), 0));
        waitUntil(() -> server.backend.testRecords.size() == 1);
        report(photo("dark.jpg", new Color(150, 100, 80), 40));
        waitUntil(() -> server.backend.testRecords.size() == 2);
        Map<String, Object> first = server.backend.testRecords.get(0), second = server.backend.testRecords.get(1);
        // The two stored chart results must differ.
        assertNotEquals(first.get("skinChartResult"), second.get("skinChartResult"));
    }
}

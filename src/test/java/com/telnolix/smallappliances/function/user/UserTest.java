/*
 * Exercises the profile screens: editing the profile, sending feedback with photos, settings and
 * logout, the four-step account deletion, and the list of my devices. The system gallery is stood
 * in for by pickFromGallery, which answers the screen's pick request with a local photo file. Each
 * deletion step is built from the intent the previous step started. Results are checked on the
 * backend's stored users, feedback and devices.
 */
package com.telnolix.smallappliances.function.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.ServerTestSupport;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.function.devices.adddevice.AddDeviceActivity;
import com.telnolix.smallappliances.function.devices.blackhead.ClearBlackHeadActivity;
import com.telnolix.smallappliances.function.facetest.FaceTestTest;
import com.telnolix.smallappliances.function.login.LoginActivity;
import com.telnolix.smallappliances.function.user.logout.AccountLogoutActivity1;
import com.telnolix.smallappliances.function.user.logout.AccountLogoutActivity2;
import com.telnolix.smallappliances.function.user.logout.AccountLogoutActivity3;
import com.telnolix.smallappliances.function.user.logout.AccountLogoutActivity4;
import com.telnolix.smallappliances.function.user.setting.SettingActivity;
import com.telnolix.smallappliances.function.video.PlayVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Profile, feedback, settings, account deletion and my devices. */
@RunWith(RobolectricTestRunner.class)
public class UserTest extends ServerTestSupport {

    /** Answers the gallery pick the screen asked for with this photo. */
    private static void pickFromGallery(Activity screen, String path) {
        // The photo-choice dialog must already be showing. This clicks its gallery entry, checks
        // that the screen asked for an ACTION_PICK result, and answers it with RESULT_OK and a
        // file URI for path.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sel_photo));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
    }

    @Test
    public void profileEditChangesTheServersUser() throws Exception {
        UserModel user = loginSaved("13300000001", "Ray");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The screen fills et_name with the saved user's nickname.
        assertEquals("Ray", ((EditText) info.findViewById(R.id.et_name)).getText().toString());
        click(info, R.id.iv_take_phone);
        pickFromGallery(info, FaceTestTest.photo("avatar.jpg", new Color(200, 150, 120), 0));
        ((EditText) info.findViewById(R.id.et_name)).setText("Rayna");
        // btn_girl is stored on the server as sex 0, as checked below.
        click(info, R.id.btn_girl);
        click(info, R.id.btn_save);
        // the server's user is read once the app has the server's answer
        waitUntil(() -> "Rayna".equals(AppApplication.getInstance().getUserModel().getNickname()));
        Map<String, Object> saved = server.backend.users.get("13300000001");
        assertEquals("Rayna", saved.get("nickname"));
        assertEquals(0, saved.get("sex"));
        // The picked avatar is uploaded, and the user's image URL points under the server's
        // /files/avatar- path.
        assertTrue(((String) saved.get("headerImgURL")).startsWith(server.baseUrl() + "/files/avatar-"));
    }

    @Test
    public void feedbackWithTwoPhotosReachesTheServerAndTooShortIsRefused() throws Exception {
        loginSaved("13300000002", "Sam");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edit_question)).setText("short");
        // The five-character question is refused with the feedback_length toast, and nothing is
        // stored, as the later size check of 1 shows.
        click(feedback, R.id.btn_submit);
        assertEquals(feedback.getString(R.string.feedback_length), ShadowToast.getTextOfLatestToast());

        RecyclerView photos = feedback.findViewById(R.id.rv_feendback_image);
        // Each pass clicks the last tile, where the next photo is added, and waits first for the
        // tiles to be laid out.
        for (String name : new String[]{"f1.jpg", "f2.jpg"}) {
            waitUntil(() -> photos.getChildCount() > 0);
            click(photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_fb));
            pickFromGallery(feedback, FaceTestTest.photo(name, new Color(100, 100, 100), 0));
        }
        ((EditText) feedback.findViewById(R.id.edit_question)).setText("The app works well with my device");
        ((EditText) feedback.findViewById(R.id.edit_phone)).setText("13300000002");
        click(feedback, R.id.btn_submit);
        waitUntil(() -> server.backend.feedback.size() == 1);
        // The server stores the content without spaces: "The app works well with my device"
        // arrives as "Theappworkswellwithmydevice".
        assertEquals("Theappworkswellwithmydevice", server.backend.feedback.get(0).get("content"));
        assertEquals(2, ((List<?>) server.backend.feedback.get(0).get("photos")).size());

        // the screen made again while the camera is open still takes the photo
        ActivityController<FeedbackActivity> again = Robolectric.buildActivity(FeedbackActivity.class).setup();
        RecyclerView tiles = again.get().findViewById(R.id.rv_feendback_image);
        waitUntil(() -> tiles.getChildCount() > 0);
        click(tiles.getChildAt(0).findViewById(R.id.iv_fb));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        // recreate() replaces the activity between the camera request and its result. Request code
        // 1 with null data still adds the photo, which the screen then shows as 1/4.
        again.recreate();
        shadowOf(again.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("1/4", ((TextView) again.get().findViewById(R.id.tv_image_num)).getText().toString());
    }

    @Test
    public void settingsOpenTheirPagesAndLogOut() {
        loginSaved("13300000003", "Tia");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.lyt_about_us);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, nextStarted(settings)).setup().get();
        TextView tel = about.findViewById(R.id.tv_telephone);
        // The about page fills in its phone number from the server, so the test waits for the
        // text.
        waitUntil(() -> tel.getText().toString().contains("400-000-0000"));
        click(settings, R.id.lyt_user_agreement);
        assertEquals(UserServicesActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        click(settings, R.id.btn_quit);
        // Confirming the quit dialog opens LoginActivity and clears the app's user model.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_ok));
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertEquals(null, AppApplication.getInstance().getUserModel());
    }

    @Test
    public void accountDeletionRemovesTheUserFromTheServer() {
        loginSaved("13300000004", "Uma");
        AccountLogoutActivity1 one = Robolectric.buildActivity(AccountLogoutActivity1.class).setup().get();
        click(one, R.id.btn_logout);
        AccountLogoutActivity2 two = Robolectric.buildActivity(AccountLogoutActivity2.class, nextStarted(one)).setup().get();
        ((EditText) two.findViewById(R.id.edit_phone)).setText("13300000009");
        // A phone number other than the account's is refused with the phone_error toast.
        click(two, R.id.btn_input_phone);
        assertEquals(two.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        ((EditText) two.findViewById(R.id.edit_phone)).setText("13300000004");
        click(two, R.id.btn_input_phone);
        AccountLogoutActivity3 three = Robolectric.buildActivity(AccountLogoutActivity3.class, nextStarted(two)).setup().get();
        click(three, R.id.btn_get_code);
        // Waits until the backend has issued a code for this phone, then types that code in.
        waitUntil(() -> server.backend.issuedCode("13300000004") != null);
        ((EditText) three.findViewById(R.id.edit_code)).setText(server.backend.issuedCode("13300000004"));
        click(three, R.id.btn_submit);
        AccountLogoutActivity4 four = Robolectric.buildActivity(AccountLogoutActivity4.class, nextStarted(three)).setup().get();
        // The agreement is ticked before the final delete click.
        click(four, R.id.lyt_agree);
        click(four, R.id.btn_sure_logout);
        assertEquals(LoginActivity.class.getName(), nextStarted(four).getComponent().getClassName());
        // The deleted user's phone is no longer a key in the backend users.
        assertFalse(server.backend.users.containsKey("13300000004"));
    }

    @Test
    public void myDevicesOpenTheirScreenVideoAndTheAddScreen() {
        UserModel user = loginSaved("13300000005", "Val");
        DeviceActivity empty = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        // A user with no devices sees cl_device made visible.
        waitUntil(() -> empty.findViewById(R.id.cl_device).getVisibility() == View.VISIBLE);

        Map<String, Object> device = new LinkedHashMap<>();
        device.put("dtype", "HBE2-XB");
        device.put("dtypename", "Blackhead care device");
        device.put("dnumber", "0A0B0C0D0E0F");
        device.put("accountid", user.getUserID());
        server.backend.devices.put("0A0B0C0D0E0F", device);
        // Two usage logs of 300 s and 130 s are added for the one device.
        for (int seconds : new int[]{300, 130}) {
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("deviceId", "0A0B0C0D0E0F");
            log.put("deviceType", "HBE2-XB");
            log.put("dotime", seconds);
            server.backend.addDeviceLog(user.getUserID(), log);
        }
        DeviceActivity devices = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        RecyclerView list = devices.findViewById(R.id.rv_device);
        waitUntil(() -> list.getChildCount() == 1);
        // 430 s over two sessions: 8 minutes begun
        assertEquals("8", ((TextView) list.getChildAt(0).findViewById(R.id.tv_count_time)).getText().toString());
        // tv_count_num counts the two logs.
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_count_num)).getText().toString());
        // btn_use opens ClearBlackHeadActivity for this device type with the device number as an
        // extra.
        click(list.getChildAt(0).findViewById(R.id.btn_use));
        Intent use = nextStarted(devices);
        assertEquals(ClearBlackHeadActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("0A0B0C0D0E0F", use.getStringExtra("device_number"));
        // The video icon opens PlayVideoActivity with some video URL.
        click(list.getChildAt(0).findViewById(R.id.iv_device_video));
        Intent video = nextStarted(devices);
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertNotNull(video.getStringExtra("video_url"));
        click(devices, R.id.iv_add_device);
        assertEquals(AddDeviceActivity.class.getName(), nextStarted(devices).getComponent().getClassName());
    }
}

/*
 * Opens MainActivity as a logged-in user and checks the home tab, switching between the four tabs,
 * the profile tab's entries, and sharing the app. The current tab is found through shown, which
 * returns the first fragment that is not hidden. The home test puts a bound device into the
 * backend before the activity is built, so the device list reflects it. Every entry click is
 * checked through the intent that nextStarted returns for it.
 */
package com.telnolix.smallappliances.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.ServerTestSupport;
import com.telnolix.smallappliances.baidu.face.FaceDetectExpActivity;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.function.devices.adddevice.AddDeviceActivity;
import com.telnolix.smallappliances.function.devices.rf.RFActivity;
import com.telnolix.smallappliances.function.historytest.FaceAIHistoryActivity;
import com.telnolix.smallappliances.function.historytest.FaceTestHistoryActivity;
import com.telnolix.smallappliances.function.main.beautyskin.BeautySkinFragment;
import com.telnolix.smallappliances.function.main.essence.EssenceFragment;
import com.telnolix.smallappliances.function.main.my.MineFragment;
import com.telnolix.smallappliances.function.main.secret.SecretFragment;
import com.telnolix.smallappliances.function.user.DeviceActivity;
import com.telnolix.smallappliances.function.user.FeedbackActivity;
import com.telnolix.smallappliances.function.user.UserInfoActivity;
import com.telnolix.smallappliances.function.user.like.LikeArticleActivity;
import com.telnolix.smallappliances.function.user.setting.SettingActivity;
import com.telnolix.smallappliances.function.user.skinchange.SkinChangeActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The home tab, the four tabs, the profile tab and its entries, and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends ServerTestSupport {

    /**
     * Grants all permissions, then builds and sets up MainActivity for the user saved by
     * loginSaved.
     */
    private MainActivity openMain(UserModel user) {
        grantAllPermissions();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first fragment in the support manager that is not hidden, or null when none is
     * added or all are hidden. The tests treat this fragment as the current tab.
     */
    private Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void homeShowsBannersAndDevicesByType() {
        UserModel user = loginSaved("13700000001", "Dee");
        // This adds a device bound to this user to the backend, keyed by its number, before the
        // screen loads.
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("dtype", "HBR2-XB");
        device.put("dtypename", "RF beauty device");
        device.put("dnumber", "A1B2C3D4E5F6");
        device.put("dname", "My RF");
        device.put("accountid", user.getUserID());
        server.backend.devices.put("A1B2C3D4E5F6", device);

        MainActivity main = openMain(user);
        assertTrue(shown(main) instanceof BeautySkinFragment);
        RecyclerView devices = main.findViewById(R.id.rv_device);
        // The list has four rows even though only one device is bound. Row 0 opens the bound RF
        // device and row 1 opens the add screen.
        waitUntil(() -> devices.getAdapter().getItemCount() == 4);
        Banner banner = main.findViewById(R.id.banner_top);
        // The banner must have an adapter and three real pages from the server.
        waitUntil(() -> banner.getAdapter() != null && banner.getRealCount() == 3);

        // The bound RF device opens its screen with its number; an unbound type opens the add screen.
        devices.getChildAt(0).performClick();
        Intent rf = nextStarted(main);
        assertEquals(RFActivity.class.getName(), rf.getComponent().getClassName());
        // The RF screen receives the bound device's number and type as extras.
        assertEquals("A1B2C3D4E5F6", rf.getStringExtra("device_number"));
        assertEquals("HBR2-XB", rf.getStringExtra("device_type"));
        devices.getChildAt(1).performClick();
        assertEquals(AddDeviceActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        click(main, R.id.iv_add_device);
        assertEquals(DeviceActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.lyt_test);
        assertEquals(FaceDetectExpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndTheFaceSdkLicenceIsRefused() {
        MainActivity main = openMain(loginSaved("13700000002", "Eve"));
        // MainActivity shows a toast during setup whose text contains "licence refused", and the
        // test waits for it.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("licence refused"));

        click(main, R.id.lyt_DJM);
        assertTrue(shown(main) instanceof EssenceFragment);
        // The tab views' selected state marks the active tab, and selecting the profile tab clears
        // the skin-beauty one.
        assertTrue(main.findViewById(R.id.tv_DJM).isSelected());
        click(main, R.id.lyt_video);
        assertTrue(shown(main) instanceof SecretFragment);
        click(main, R.id.lyt_my);
        assertTrue(shown(main) instanceof MineFragment);
        assertTrue(main.findViewById(R.id.iv_my).isSelected());
        assertTrue(!main.findViewById(R.id.iv_skin_beauty).isSelected());
    }

    @Test
    public void profileTabShowsTheUserOpensItsEntriesAndSharesTheApp() {
        UserModel user = loginSaved("13700000003", "Fay");
        MainActivity main = openMain(user);
        click(main, R.id.lyt_my);
        assertEquals("Fay", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

        // entries[i] and screens[i] pair each profile-tab view with the activity its click starts,
        // so the two arrays must keep the same length and order.
        int[][] entries = {{R.id.iv_setting}, {R.id.lyt_edit}, {R.id.lyt_skin_test}, {R.id.lyt_ai_photo},
                {R.id.lyt_skin_change}, {R.id.lyt_like_article}, {R.id.lyt_feedback}};
        Class<?>[] screens = {SettingActivity.class, UserInfoActivity.class, FaceTestHistoryActivity.class,
                FaceAIHistoryActivity.class, SkinChangeActivity.class, LikeArticleActivity.class, FeedbackActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i][0]);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        // the anti-counterfeiting page is for this user
        click(main, R.id.lyt_anti_counterfeiting);
        String page = nextStarted(main).getDataString();
        // The page's data URL carries this user's id and phone as query parameters. The assertion
        // message shows the URL when the check fails.
        assertTrue(page, page.contains("userId=" + user.getUserID() + "&phone=13700000003&"));

        // The share click is repeated, with ShadowDialog reset each time, until a dialog appears.
        // The loop runs until the first click that shows one.
        waitUntil(() -> {
            ShadowDialog.reset();
            click(main, R.id.lyt_share);
            return ShadowDialog.getLatestDialog() != null;
        });
        // ShareAction.SHARED collects the shares made. Clearing it and the toast first means the
        // checks below see only what the WeChat click did.
        ShareAction.SHARED.clear();
        ShadowToast.reset();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lyt_wechat));
        assertEquals(1, ShareAction.SHARED.size());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).platform);
        // WeChat receives a web link to the same agreement page the login screen opens.
        assertEquals(server.baseUrl() + "/mmface/userAgreement.html", ((UMWeb) ShareAction.SHARED.get(0).media).url);
        assertEquals(main.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        // The dialog is no longer showing after the share.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}

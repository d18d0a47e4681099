/*
 * Drives the face-test history, AI photo history, skin-change and image-preview screens under
 * Robolectric against the test server's backend. Most tests first put two face tests on the
 * backend through withTwoTests, then build the screen and wait for its lists to fill. They then
 * check what a click starts or changes on the backend. The delete test removes a backend record
 * and puts it back while the screen is open, so the order of those steps matters.
 */
package com.telnolix.smallappliances.function.historytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.ServerTestSupport;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.function.facetest.FaceTestTest;
import com.telnolix.smallappliances.function.facetest.TestReportActivity;
import com.telnolix.smallappliances.function.user.PreviewImageActivity;
import com.telnolix.smallappliances.function.user.skinchange.SkinChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** Test history, AI photo history, skin change trends and the image preview. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends ServerTestSupport {

    /**
     * Logs in a saved user and gives it two face tests. The user is returned so that callers can
     * read its id.
     */
    private UserModel userWithTwoTests() throws Exception {
        return withTwoTests(loginSaved("13400000001", "Quin"));
    }

    /**
     * Sends two photos of different colours straight to the backend as face tests for this user,
     * so each history screen has two records to show. It is static and takes the user so that the
     * AI-history test can first open the screen with no records and add the tests afterwards.
     */
    private static UserModel withTwoTests(UserModel user) throws Exception {
        server.backend.faceTest(user.getUserID(), Files.readAllBytes(Paths.get(FaceTestTest.photo("a.jpg", new Color(230, 190, 170), 2))));
        server.backend.faceTest(user.getUserID(), Files.readAllBytes(Paths.get(FaceTestTest.photo("b.jpg", new Color(160, 110, 90), 30))));
        return user;
    }

    @Test
    public void historyListsTheTestsByMonthDeletesAndOpensThem() throws Exception {
        UserModel user = userWithTwoTests();
        FaceTestHistoryActivity history = Robolectric.buildActivity(FaceTestHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history);
        // The two records show as three rows, and the first row carries the tv_month view checked
        // next. Waiting on getChildCount as well makes sure the rows are laid out before
        // getChildAt reads them.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        // Both tests were made just now, so the month shown is the current month as two digits in
        // the default locale, for example "03".
        assertEquals(new SimpleDateFormat("MM", Locale.getDefault()).format(new Date()),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_month)).getText().toString());

        // a deletion the server refuses (the record is already gone there) keeps the row
        Map<String, Object> gone = server.backend.testRecords.remove(0);
        // Under row 0, rows 1 and 2 map to backend indexes 1 and 0, as the later steps rely on.
        // Row 2 is therefore the record just removed, and the server answers the deletion with "no
        // such record".
        click(list.getChildAt(2).findViewById(R.id.btn_del));
        waitUntil(() -> "no such record".equals(ShadowToast.getTextOfLatestToast()));
        // A refused deletion leaves all three rows in place.
        assertEquals(3, list.getAdapter().getItemCount());
        // The record goes back at index 0 so that the list and the backend agree again before the
        // real deletion.
        server.backend.testRecords.add(0, gone);

        // The id is read before the click, because the backend list shrinks once the deletion
        // lands.
        int deleted = (Integer) server.backend.testRecords.get(1).get("id");
        click(list.getChildAt(1).findViewById(R.id.btn_del));
        waitUntil(() -> server.backend.testRecords.size() == 1);
        assertTrue(server.backend.testRecords.stream().noneMatch(r -> r.get("id").equals(deleted)));
        // After the deletion, one record and the first row remain.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // Row 1 is now the only record, backend index 0, so clicking its item opens its report
        // with that record's id as recordId.
        click(list.getChildAt(1).findViewById(R.id.lly_item));
        Intent report = nextStarted(history);
        assertEquals(TestReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(server.backend.testRecords.get(0).get("id"), report.getIntExtra("recordId", 0));
    }

    @Test
    public void aiHistoryShowsTheRecordsAndTheirImages() throws Exception {
        // with no record yet, the zoomed image opens nothing
        UserModel user = loginSaved("13400000002", "Rae");
        // This screen is built before withTwoTests runs, so it has no record to zoom.
        FaceAIHistoryActivity none = Robolectric.buildActivity(FaceAIHistoryActivity.class).setup().get();
        click(none, R.id.zoomImageView);
        // null means the click started no activity.
        assertEquals(null, shadowOf(none).getNextStartedActivity());

        withTwoTests(user);
        FaceAIHistoryActivity ai = Robolectric.buildActivity(FaceAIHistoryActivity.class).setup().get();
        RecyclerView records = ai.findViewById(R.id.rv_history);
        RecyclerView images = ai.findViewById(R.id.rv_ai_history);
        // The two tests give two record rows, and the image list must reach four entries before an
        // image is chosen.
        waitUntil(() -> records.getAdapter().getItemCount() == 2 && records.getChildCount() == 2);
        waitUntil(() -> images.getAdapter().getItemCount() == 4);
        // Choosing image 1 sets what the zoom view opens. The preview still receives all four
        // paths, not only the chosen one.
        click(images.getChildAt(1).findViewById(R.id.user_photo));
        click(ai, R.id.zoomImageView);
        Intent preview = nextStarted(ai);
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(4, preview.getStringArrayListExtra("preview_path").size());
    }

    @Test
    public void skinChangeChartsEachItemOverTheTests() throws Exception {
        // Only the backend records matter here, so the returned user is not kept.
        userWithTwoTests();
        SkinChangeActivity change = Robolectric.buildActivity(SkinChangeActivity.class).setup().get();
        RecyclerView charts = change.findViewById(R.id.rv_skin_change);
        RecyclerView tabs = change.findViewById(R.id.rv_top);
        // Both lists must reach nine entries before the help toggle is tried.
        waitUntil(() -> charts.getAdapter().getItemCount() == 9 && tabs.getAdapter().getItemCount() == 9);
        // iv_question shows the help layout and tv_know hides it again.
        click(change, R.id.iv_question);
        assertEquals(View.VISIBLE, change.findViewById(R.id.lyt_question).getVisibility());
        click(change, R.id.tv_know);
        assertEquals(View.GONE, change.findViewById(R.id.lyt_question).getVisibility());
    }

    @Test
    public void previewShowsTheChosenImage() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add("http://127.0.0.1/a.jpg");
        paths.add("http://127.0.0.1/b.jpg");
        // Two paths with sel_position 1 should open the pager on the second of its two pages.
        Intent intent = new Intent().putStringArrayListExtra("preview_path", paths).putExtra("sel_position", 1);
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.vp_pv_image);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}

/*
 * Exercises the content screens: the consumables grid and its detail page, the daily-learn list
 * with likes, reads and search, an article page, the liked-articles list, and video rows. Lists
 * are awaited through filled, which waits for an exact item count and for rows to be laid out
 * before any row is clicked. Pull gestures are simulated by sending touch events to the refresh
 * layout, and stopping the server checks that a failed refresh still hides the header. Likes live
 * on the backend as userId:articleId strings, which the tests add and read directly.
 */
package com.telnolix.smallappliances.function.main.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.ServerTestSupport;
import com.telnolix.smallappliances.entity.EssenceModel;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.function.article.ArticleDetailActivity;
import com.telnolix.smallappliances.function.main.MainActivity;
import com.telnolix.smallappliances.function.main.essence.EssenceDetailActivity;
import com.telnolix.smallappliances.function.user.like.LikeArticleActivity;
import com.telnolix.smallappliances.function.video.PlayVideoActivity;
import com.telnolix.smallappliances.view.MySecretVideoPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Consumables, daily learn, an article, liked articles and a video. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest extends ServerTestSupport {

    /**
     * Grants all permissions, builds MainActivity, and switches to the tab given by its view id.
     */
    private MainActivity mainOnTab(int tab) {
        grantAllPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, tab);
        return main;
    }

    /**
     * Waits until the list has an adapter with exactly count items and at least one laid-out row,
     * so getChildAt(0) returns a row.
     */
    private static RecyclerView filled(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void consumablesGridOpensAnItem() {
        loginSaved("13600000001", "Gus");
        MainActivity main = mainOnTab(R.id.lyt_DJM);
        // The first page of consumables has five items.
        RecyclerView grid = filled(main, R.id.rv_essence, 5);
        grid.getChildAt(0).findViewById(R.id.essence_img).performClick();
        Intent detail = nextStarted(main);
        assertEquals(EssenceDetailActivity.class.getName(), detail.getComponent().getClassName());
        EssenceDetailActivity screen = Robolectric.buildActivity(EssenceDetailActivity.class, detail).setup().get();
        // The detail screen shows the name of the EssenceInfo passed in the essence_item extra.
        String name = ((EssenceModel.EssenceInfo) detail.getSerializableExtra("essence_item")).getName();
        assertEquals(name, ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void lastPagesAndFailedPullsEndTheirIndicators() {
        loginSaved("13600000006", "Lee");
        MainActivity main = mainOnTab(R.id.lyt_DJM);
        RecyclerView grid = filled(main, R.id.rv_essence, 5);
        // The grid's parent is the refresh layout, and its last child is taken as the load-more
        // footer.
        TwinklingRefreshLayout essence = (TwinklingRefreshLayout) grid.getParent();
        View footer = essence.getChildAt(essence.getChildCount() - 1);
        // Scrolling to the last of the five items makes the next upward drag a load-more pull.
        grid.scrollToPosition(4);
        waitUntil(() -> !grid.canScrollVertically(1));
        // page 2 is empty: the footer goes and no further page is asked for
        assertTrue(pull(essence, -400));
        waitUntil(() -> footer.getVisibility() != View.VISIBLE);
        // Once the empty page has come back, the layout no longer takes an upward drag, so pull
        // returns false.
        assertFalse(pull(essence, -400));

        click(main, R.id.lyt_video);
        TwinklingRefreshLayout secret = (TwinklingRefreshLayout) filled(main, R.id.rv_secret, 6).getParent();
        // With the server stopped, the next refresh on each tab fails, and each header must still
        // hide.
        server.stop();
        failedPullEnds(secret);
        // Switching back to consumables runs the same failed-refresh check on its layout.
        click(main, R.id.lyt_DJM);
        failedPullEnds(essence);
    }

    /**
     * Scrolls the list to the top, drags down 400 px, and waits for the header to hide. In this
     * layout, child 1 is the list and child 0 is the header.
     */
    private static void failedPullEnds(TwinklingRefreshLayout refresh) {
        RecyclerView list = (RecyclerView) refresh.getChildAt(1);
        list.scrollToPosition(0);
        waitUntil(() -> !list.canScrollVertically(-1));
        View header = refresh.getChildAt(0);
        assertTrue(pull(refresh, 400));
        waitUntil(() -> header.getVisibility() != View.VISIBLE);
    }

    /** A drag of dy pixels (down when positive) on the refresh layout; whether it asked for a page. */
    private static boolean pull(TwinklingRefreshLayout refresh, int dy) {
        // Both events are at x = 100 and the drag starts at y = 500. The move comes 50 ms later at
        // 500 + dy, so dy = -400 ends at y = 100, which is an upward drag.
        refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        // Only the move event's answer is returned, since it tells whether the layout took the
        // drag.
        return refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
    }

    @Test
    public void dailyLearnLikesCountsReadsAndSearches() {
        UserModel user = loginSaved("13600000002", "Hal");
        MainActivity main = mainOnTab(R.id.lyt_video);
        RecyclerView list = filled(main, R.id.rv_secret, 6);
        TextView likes = list.getChildAt(0).findViewById(R.id.tv_like_num);
        // Liking row 0 adds the string userId:1 to the backend likes, with the article id after
        // the colon.
        click(list.getChildAt(0).findViewById(R.id.lyt_like));
        waitUntil(() -> server.backend.likes.contains(user.getUserID() + ":1"));
        // The row then shows its new count in the k form, here 0.2k.
        waitUntil(() -> "0.2k".equals(likes.getText().toString()));

        list.getChildAt(0).performClick();
        Intent article = nextStarted(main);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("article_id", 0));
        // Opening article 1 raises its read count on the backend to one.
        waitUntil(() -> server.backend.readCounts.getOrDefault(1, 0) == 1);

        click(main, R.id.list_search_rl);
        SecretActivity search = Robolectric.buildActivity(SecretActivity.class, nextStarted(main)).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("Dark circles");
        waitUntil(() -> ((RecyclerView) search.findViewById(R.id.rv_secret)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void articlePageLikesAndReturnsItsState() {
        loginSaved("13600000003", "Ida");
        // nothing to share before an article has arrived
        ArticleDetailActivity empty = Robolectric.buildActivity(ArticleDetailActivity.class, new Intent()).setup().get();
        // The intent has no article_id, so no article arrives and the share click shows no dialog.
        click(empty, R.id.iv_share);
        assertEquals(null, ShadowDialog.getLatestDialog());

        Intent intent = new Intent().putExtra("article_id", 2);
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        waitUntil(() -> article.findViewById(R.id.webView) != null);
        // The web view is awaited twice: first until it exists, then until it has loaded a URL.
        waitUntil(() -> shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "/mmface/article.html?id=2",
                shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
        // The like reaches the backend as its only like.
        click(article, R.id.iv_like);
        waitUntil(() -> server.backend.likes.size() == 1);
        // finish() sets the result intent, and the check repeats until that result holds
        // like_status 1 and a total of 81.
        waitUntil(() -> {
            article.finish();
            Intent result = shadowOf(article).getResultIntent();
            return result.getIntExtra("like_status", 0) == 1 && result.getIntExtra("total_like", 0) == 81;
        });
    }

    @Test
    public void likedArticlesListDropsAnUnlikedOne() {
        UserModel user = loginSaved("13600000004", "Jo");
        // The three seeded likes give three rows in the liked list.
        server.backend.likes.add(user.getUserID() + ":4");
        server.backend.likes.add(user.getUserID() + ":5");
        server.backend.likes.add(user.getUserID() + ":6");
        LikeArticleActivity liked = Robolectric.buildActivity(LikeArticleActivity.class).setup().get();
        RecyclerView list = filled(liked, R.id.rv_like, 3);
        // two rows unliked before either answer comes
        list.getChildAt(0).findViewById(R.id.lyt_like).performClick();
        list.getChildAt(1).findViewById(R.id.lyt_like).performClick();
        // Each reply removes its own row, leaving only the row for article 6.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(!server.backend.likes.contains(user.getUserID() + ":4") && !server.backend.likes.contains(user.getUserID() + ":5"));
        assertTrue(server.backend.likes.contains(user.getUserID() + ":6"));
        // The remaining row opens article 6 when its card is clicked.
        list.getChildAt(0).findViewById(R.id.cl_article).performClick();
        Intent article = nextStarted(liked);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(6, article.getIntExtra("article_id", 0));
    }

    @Test
    public void videoRowOpensThePlayer() {
        loginSaved("13600000005", "Kim");
        MainActivity main = mainOnTab(R.id.lyt_video);
        RecyclerView list = filled(main, R.id.rv_secret, 6);
        // a player with no video yet opens nothing
        new MySecretVideoPlay(main).thumbImageView.performClick();
        MySecretVideoPlay video = list.getChildAt(2).findViewById(R.id.video_play);
        // Row 2 holds a video, its start button is hidden, and its thumbnail click opens
        // PlayVideoActivity with the video's URL.
        assertEquals(View.GONE, video.startButton.getVisibility());
        video.thumbImageView.performClick();
        Intent play = nextStarted(main);
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/files/rf-care.mp4", play.getStringExtra("video_url"));
        // The player is set up from that intent to check that setup completes with the URL.
        Robolectric.buildActivity(PlayVideoActivity.class, play).setup();
    }
}

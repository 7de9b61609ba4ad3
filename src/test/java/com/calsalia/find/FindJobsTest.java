/*
 * Robolectric tests open the third tab of HomeActivity and check its article list against the data
 * that BackendRule serves. They cover newest-first order, the fields of each row, the extras of
 * the article screen, loading the next page at the end of the list, pull-to-refresh, and asking
 * again when the server is offline. Loading is asynchronous, so the tests poll with waitUntil
 * instead of asserting at once. The tall screen qualifier lets many rows be laid out together, so
 * counting child views sees a whole page.
 */
package com.calsalia.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calsalia.BackendRule;
import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.backend.Store;
import com.calsalia.home.ArticleEvaluateWebActivity;
import com.google.gson.JsonObject;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** G2: the Find tab lists the travel articles newest first, loads more, refreshes and opens an article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class FindJobsTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Set by openFind and read later to get the intent that a click started.
     */
    private HomeActivity home;

    private RecyclerView openFind() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((AlphaTabsIndicator) home.findViewById(R.id.alphaIndicator)).setTabCurrenItem(2);
        // Runs the work posted by the tab switch before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.attraction_rv);
    }

    /** 列表里各篇文章的标题（第一种版式直接是标题，另一种是“文化\t标题”） */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without this view add no title, so only article rows are counted, and only
            // those laid out as children.
            TextView text = list.getChildAt(i).findViewById(R.id.housing_context_tv);
            if (text != null) {
                titles.add(text.getText().toString().replace("文化\t", ""));
            }
        }
        return titles;
    }

    private static void touch(RecyclerView list, int action, float y) {
        // Down time and event time are both now, x is fixed at 100, and meta state is 0.
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    @Test
    public void findListsTheArticlesNewestFirstAndOpensOne() {
        RecyclerView list = openFind();
        // The backend starts with six articles.
        BackendRule.waitUntil("the articles", () -> titles(list).size() == 6);
        assertEquals(Arrays.asList("闽南的烧王船", "一觉睡到鼓浪屿", "运河边的老宅一夜", "洱海骑行一日", "白族的三道茶", "在西湖边住了三天"), titles(list));
        assertEquals("厦门", ((TextView) list.getChildAt(1).findViewById(R.id.housing_city_tv)).getText().toString());
        assertEquals("住宿", ((TextView) list.getChildAt(2).findViewById(R.id.housing_tag_tv)).getText().toString());

        // Child 4 is the fifth row, whose article has id 2.
        list.getChildAt(4).performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleEvaluateWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("洱海骑行一日", article.getStringExtra("title"));
        assertEquals("2", article.getStringExtra("id"));
        // The article URL is the backend's base URL followed by the h5 path and the article id.
        assertEquals(server.backend().baseUrl() + "h5/article?id=2", article.getStringExtra("Url"));
    }

    @Test
    public void leavingHomeWhileTheArticlesLoadDropsTheAnswer() {
        // The test has no assertion, so it passes as long as no exception escapes after the
        // activity is gone and the answer fails.
        server.holding(() -> {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            ((AlphaTabsIndicator) controller.get().findViewById(R.id.alphaIndicator)).setTabCurrenItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            // The activity is torn down in lifecycle order before the request can be answered.
            controller.pause().stop().destroy();
            // an article row the stand-in cannot sort: the answer is a server error
            server.backend().store().table("articles").get(0).remove("createtime");
        });
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullingRefreshes() {
        Store store = server.backend().store();
        // Six copies of the first article get createtimes 1797000001 to 1797000006, so the list
        // holds 12 articles and the copy ending in 6 sorts first.
        for (int i = 1; i <= 6; i++) {
            JsonObject a = store.table("articles").get(0).deepCopy();
            a.addProperty("title", "新游记" + i);
            a.addProperty("createtime", 1797000000L + i);
            store.insert("articles", a);
        }
        RecyclerView list = openFind();
        // Only 10 rows arrive at first, so the first page holds 10.
        BackendRule.waitUntil("the first page", () -> titles(list).size() == 10);
        assertEquals("新游记6", titles(list).get(0));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Going idle at the end of the list is what starts the request for the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        BackendRule.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 14);
        // Brings the last row into view so the oldest seeded article can be read.
        list.scrollToPosition(13);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("在西湖边住了三天", titles(list).get(titles(list).size() - 1));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A drag from y 100 down to 900 in 150-pixel steps, made while at the top, pulls the list
        // to refresh.
        touch(list, MotionEvent.ACTION_DOWN, 100);
        for (int y = 150; y <= 900; y += 150) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, MotionEvent.ACTION_UP, 900);
        // After the refresh, the adapter count drops back from 14 to 12.
        BackendRule.waitUntil("the refresh", () -> list.getAdapter().getItemCount() == 12);

        // with no server, each scroll to the end asks for the page again and says why it failed
        server.offline();
        for (int attempt = 0; attempt < 2; attempt++) {
            // Clearing toasts makes each wait see only the toast from its own attempt.
            ShadowToast.reset();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            BackendRule.waitUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        }
    }
}

/*
 * Robolectric tests of the home screen and the screens it opens, all against data kept by
 * BackendRule. They cover the banner and homestay strip and its collect heart, the three feed tabs
 * and the "more" list, the article web page with its script bridge and comments, picking or
 * choosing a city, and search with hot tags and history. Tests seed or read
 * server.backend().store() directly to set up data and to check what the app wrote. Screens
 * helpers open activities, read rows and follow the started intents. Screens.reset runs before
 * each test so that static state from one test does not carry into the next.
 */
package com.calsalia.home;

import static com.calsalia.BackendRule.waitUntil;
import static com.calsalia.home.Screens.click;
import static com.calsalia.home.Screens.image;
import static com.calsalia.home.Screens.next;
import static com.calsalia.home.Screens.nextScreen;
import static com.calsalia.home.Screens.open;
import static com.calsalia.home.Screens.row;
import static com.calsalia.home.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.BackendRule;
import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.Utils.ListDataSave;
import com.calsalia.account.LoginActivity;
import com.calsalia.backend.Store;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.HousingDetailsActivity;
import com.calsalia.widget.FlowLayout;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home page, its feeds, articles, choosing a city and search. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void clearScreenStatics() {
        Screens.reset();
    }

    private HomeActivity home;

    private HomeFragment homeFragment() {
        // Also stores the activity in home, which the tests use to find views.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Relies on HomeFragment being the first fragment the activity adds.
        return (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
    }

    /** Whether member 2 has house 1 among the collections on the stand-in. */
    private boolean collected() {
        // Both ids are compared as text, so a number or a string in the row matches the same way.
        for (JsonObject c : server.backend().store().table("collections")) {
            if ("2".equals(Store.text(c, "memberid")) && "1".equals(Store.text(c, "homeid"))) {
                return true;
            }
        }
        return false;
    }

    /** Banners and homestays from the stand-in; the heart needs a login, then flips both ways. */
    @Test
    public void homePageShowsBannersAndHomestaysAndTheHeartNeedsLogin() {
        homeFragment();
        RecyclerView strip = home.findViewById(R.id.home_beautiful_rv);
        // Waits for six homestays in the strip, since the banner and the strip load
        // asynchronously.
        waitUntil("the homestays", () -> strip.getAdapter().getItemCount() == 6);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("西湖边的小院", text(row(strip, 0), R.id.name_tv));
        assertEquals("¥388", text(row(strip, 0), R.id.heap_price_tv));

        // Without a login, the tap opens LoginActivity and shows a toast, and the heart and the
        // collections stay unchanged.
        click(row(strip, 0).findViewById(R.id.housing_collect_im));
        waitUntil("the login screen", () -> LoginActivity.class.getName().equals(nextScreen()));
        waitUntil("the toast", () -> "请登录系统".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.image_home_no_collection, image(row(strip, 0), R.id.housing_collect_im));
        assertFalse(collected());

        // After signing in as this phone number, the heart toggles the collection row for member 2
        // and house 1 on and off.
        server.signIn("13800000002");
        click(row(strip, 0).findViewById(R.id.housing_collect_im));
        waitUntil("the heart", () -> image(row(strip, 0), R.id.housing_collect_im) == R.drawable.image_home_collection);
        assertTrue(collected());
        click(row(strip, 0).findViewById(R.id.housing_collect_im));
        waitUntil("the heart", () -> image(row(strip, 0), R.id.housing_collect_im) == R.drawable.image_home_no_collection);
        assertFalse(collected());

        // The third row opens the detail screen for house id 3.
        click(row(strip, 2));
        Intent detail = next();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("id"));
    }

    /** Each feed tab fills from its article type; "更多" lists every article of the type. */
    @Test
    public void feedTabsFillAndMoreListsMoreArticles() {
        // Adds a third article of the same type as article 1, so the "more" list can show more
        // rows than the tab does.
        JsonObject extra = server.backend().store().find("articles", "id", "1").deepCopy();
        extra.addProperty("title", "断桥残雪");
        extra.addProperty("createtime", 1790000000L);
        server.backend().store().insert("articles", extra);
        HomeFragment fragment = homeFragment();
        ViewPager pager = home.findViewById(R.id.id_stickynavlayout_viewpager);
        // Index 1 holds an empty string because that tab is checked through its city sections
        // instead.
        String[] first = {"租一辆电动车沿着洱海西岸一路向北……", "", "王船祭是闽南沿海延续数百年的民俗……"};
        Fragment[] tabs = {fragment.peopleOnTheJourneyFragment, fragment.octogenarianSuedYangSunEntirelFragment, fragment.customAndHabitFragment};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            View page = tabs[tab].getView();
            // The city food tab uses its own list of sections. The other two tabs share the
            // article list layout.
            RecyclerView list = page.findViewById(tab == 1 ? R.id.osyss_rv : R.id.article_list_rv);
            waitUntil("tab " + tab, () -> list.getAdapter().getItemCount() > 0);
            // Each tab shows two rows even with the extra article: two articles, or two city
            // sections for tab 1.
            assertEquals(2, list.getAdapter().getItemCount());
            if (tab == 1) {
                // 城市美食 comes in one section per city (厦门, 杭州), each with its articles
                RecyclerView articles = row(list, 0).findViewById(R.id.osyss_top_rv);
                assertEquals("一觉睡到鼓浪屿", text(row(articles, 0), R.id.article_list_title_tv));
            } else {
                assertEquals(first[tab], text(row(list, 0), R.id.article_content_tv));
            }
        }

        pager.setCurrentItem(0);
        click(tabs[0].getView().findViewById(R.id.article_more_tv));
        SeeMoreActivity more = open(next());
        RecyclerView list = more.findViewById(R.id.see_more_recycler);
        // The "more" screen lists all three articles of the type, and the added one is third.
        waitUntil("more articles", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("断桥残雪", text(row(list, 2), R.id.see_more_title_tv));
        click(row(list, 0));
        Intent article = next();
        assertEquals(ArticleEvaluateWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("洱海骑行一日", article.getStringExtra("title"));
    }

    /** The article page loads, its bridge opens a house, and a posted comment is on the page when it reloads. */
    @Test
    public void articleOpensAHouseAndShowsAPostedComment() throws Exception {
        server.signIn("13800000002");
        JsonObject a = server.backend().store().find("articles", "id", "1");
        // Opens the article directly with the extras the list would pass.
        Intent intent = new Intent().putExtra("title", "在西湖边住了三天").putExtra("Url", Store.text(a, "h5url")).putExtra("id", "1");
        ArticleEvaluateWebActivity page = open(ArticleEvaluateWebActivity.class, intent);
        WebView web = page.findViewById(R.id.content_webView);
        assertEquals(Store.text(a, "h5url"), shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // Calls the bridge method by reflection, as page script would through the interface named
        // "android".
        bridge.getClass().getMethod("houseDetails", String.class).invoke(bridge, "1");
        Intent house = next();
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("1", house.getStringExtra("id"));

        click(page.findViewById(R.id.comment_tv));
        Intent write = shadowOf(page).getNextStartedActivityForResult().intent;
        CommentActivity comment = open(write);
        // Sending an empty comment only shows a toast and posts nothing.
        click(comment.findViewById(R.id.comment_btn));
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.comment_edit)).setText("三天不够，还想再住一周");
        click(comment.findViewById(R.id.comment_btn));
        waitUntil("the comment to be kept", comment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // The store's article object is the same one read as a, so its comment count can be
        // checked after the post.
        assertEquals(3, a.get("commentnum").getAsInt());

        // Loading a blank page first means the next check passes only if the result really reloads
        // the article URL.
        web.loadUrl("about:blank");
        shadowOf(page).receiveResult(write, Activity.RESULT_OK, null);
        assertEquals(Store.text(a, "h5url"), shadowOf(web).getLastLoadedUrl());
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            // The \A delimiter makes the Scanner return the whole response as one token.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("苏小鱼</b>：三天不够，还想再住一周"));
        }
    }

    /** PickCityActivity opens the list for a city from home, or returns one; ChooseCityActivity groups, searches and returns. */
    @Test
    public void citiesArePickedOrChosen() {
        homeFragment();
        // From home, choosing a city opens the housing list for that city with its name and
        // coordinates.
        click(home.findViewById(R.id.home_top_city_tv));
        PickCityActivity pick = open(next());
        RecyclerView cities = pick.findViewById(R.id.pick_city_recycler);
        waitUntil("the cities", () -> cities.getAdapter().getItemCount() == 3);
        assertEquals("大理", text(row(cities, 0), R.id.item));
        click(row(cities, 0));
        Intent list = next();
        assertEquals(HousingDetailsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Arrays.asList("city", "大理", "100.2676", "25.6065"), Arrays.asList(list.getStringExtra("type"),
                list.getStringExtra("cityname"), list.getStringExtra("citylongi"), list.getStringExtra("citylati")));

        // With a flag extra present, the same screen sets a result and returns the city instead.
        PickCityActivity back = open(PickCityActivity.class, new Intent().putExtra("flag", ""));
        RecyclerView rows = back.findViewById(R.id.pick_city_recycler);
        waitUntil("the cities", () -> rows.getAdapter().getItemCount() == 3);
        click(row(rows, 2));
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertEquals("厦门", shadowOf(back).getResultIntent().getStringExtra("cityname"));

        // ChooseCityActivity groups the cities under letter titles and searches them as the text
        // changes.
        ChooseCityActivity choose = open(ChooseCityActivity.class, new Intent().putExtra("CityName", "杭州"));
        RecyclerView grid = choose.findViewById(R.id.city_listView);
        waitUntil("the A-Z grid", () -> grid.getAdapter() != null);
        // three letters (D, H, X), each a title row and one city
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("H", text(row(grid, 2), R.id.title));
        EditText search = choose.findViewById(R.id.search_editText);
        // Letter input gives one hit and a Chinese character finds 杭州. Clicking a hit sets its
        // name and coordinates as the result.
        search.setText("xia");
        RecyclerView found = choose.findViewById(R.id.searchResult_recyclerView);
        assertEquals(1, found.getAdapter().getItemCount());
        search.setText("州");
        assertEquals("杭州", text(row(found, 0), R.id.item));
        click(row(found, 0));
        Intent chosen = shadowOf(choose).getResultIntent();
        assertEquals(Arrays.asList("杭州", "120.1551", "30.2741"), Arrays.asList(chosen.getStringExtra("CityName"),
                chosen.getStringExtra("CityLongi"), chosen.getStringExtra("CityLati")));
    }

    /** Hot tags from the stand-in, at most 5 kept in history, suggestions from the cloud search. */
    @Test
    public void searchShowsHotTagsKeepsHistoryAndSuggests() {
        // Seeds five history entries before the search screen opens, so the history is already
        // full.
        new ListDataSave(RuntimeEnvironment.getApplication(), "input").setDataList("name", Arrays.asList("a", "b", "c", "d", "e"));
        homeFragment();
        click(home.findViewById(R.id.home_top_seek_tv));
        SeekActivity seek = open(next());
        FlowLayout tags = seek.findViewById(R.id.flowlayout);
        waitUntil("the hot tags", () -> tags.getChildCount() == 5);
        RecyclerView history = seek.findViewById(R.id.recycler_seek);
        assertEquals(5, history.getAdapter().getItemCount());
        assertEquals("洱海", ((TextView) tags.getChildAt(1)).getText().toString());

        click(tags.getChildAt(1));
        Intent list = next();
        assertEquals(HousingDetailsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("seek", list.getStringExtra("type"));
        assertEquals("洱海", list.getStringExtra("seek"));
        // Searching a sixth term drops the oldest entry, a, and appends the new one, so at most
        // five are kept.
        assertEquals(Arrays.asList("b", "c", "d", "e", "洱海"), new ListDataSave(seek, "input").getDataList("name"));

        SeekActivity again = open(SeekActivity.class, new Intent().putExtra("flag", "2"));
        EditText edit = again.findViewById(R.id.seek_edit);
        // A term with no match leaves the plain search layout visible.
        edit.setText("无此地");
        RecyclerView hits = again.findViewById(R.id.recycler_searching);
        waitUntil("no suggestion", () -> hits.getAdapter() != null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_seek).getVisibility());
        edit.setText("鼓浪屿");
        // A match switches to the suggestion layout, and clicking a suggestion returns its title
        // as the search result.
        waitUntil("a suggestion", () -> hits.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_searching).getVisibility());
        assertEquals("鼓浪屿上的老别墅", text(row(hits, 0), R.id.item_seek_searching_title));
        click(row(hits, 0).findViewById(R.id.item_seek_searching_title));
        assertEquals("鼓浪屿上的老别墅", shadowOf(again).getResultIntent().getStringExtra("seek"));
    }
}

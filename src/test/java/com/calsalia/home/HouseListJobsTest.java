/*
 * Exercises the home page's date and guest pickers, the house list with its city, search, sort,
 * place and facility filters and its paging, the older house-type list chain, and the two map
 * screens, all under Robolectric against BackendRule's store. Tests seed or copy store rows, open
 * screens by intent, follow the intents each screen starts, and wait until the lists show the
 * expected titles, which are read through Screens.texts. The package-level helpers today, date and
 * day also serve HouseDetailPayJobsTest, so their date format and cell lookup are shared between
 * the two files.
 */
package com.calsalia.home;

import static com.calsalia.BackendRule.waitUntil;
import static com.calsalia.home.Screens.back;
import static com.calsalia.home.Screens.click;
import static com.calsalia.home.Screens.layout;
import static com.calsalia.home.Screens.next;
import static com.calsalia.home.Screens.open;
import static com.calsalia.home.Screens.request;
import static com.calsalia.home.Screens.row;
import static com.calsalia.home.Screens.text;
import static com.calsalia.home.Screens.texts;
import static com.calsalia.wealth.OrderJobsTest.rxClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.BackendRule;
import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.backend.Store;
import com.calsalia.home.house.DistanceActivity;
import com.calsalia.home.house.HouseActivity;
import com.calsalia.home.house.HouseTypeActivity;
import com.calsalia.home.house.HousingDetailsActivity;
import com.calsalia.home.house.LocationSelectionActivity;
import com.calsalia.home.house.MoreActivity;
import com.calsalia.home.house.PriceActivity;
import com.calsalia.home.house.calenders.CalendarListActivity;
import com.calsalia.home.house.calenders.SimpleMonthAdapter;
import com.calsalia.home.house.map.MapHouseActivity;
import com.calsalia.home.house.map.MapSearchActivity;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Dates, guests, the house lists with their filters, and the maps. */
@RunWith(RobolectricTestRunner.class)
public class HouseListJobsTest {

    /**
     * Each test gets its own backend store, seeded with the same six houses that the title
     * assertions below list.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void clearScreenStatics() {
        // Resets the static state of the Screens helpers before every test, so one test's
        // leftovers cannot leak into the next.
        Screens.reset();
    }

    private HomeActivity home() {
        // Robolectric's setup() takes the home activity through create, start, resume and visible,
        // so its views can be clicked straight away.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Waits until the house list shows these titles, in this order. */
    private static void shows(HousingDetailsActivity list, String... expected) {
        RecyclerView rows = list.findViewById(R.id.hd_rv);
        try {
            // Titles load asynchronously, so the helper polls first. If the wait gives up, the
            // equality check is repeated so the failure shows the expected list next to the titles
            // actually shown.
            waitUntil(Arrays.toString(expected), () -> texts(rows, R.id.hl_title_tv).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), texts(rows, R.id.hl_title_tv));
        }
    }

    /** The titles the house list shows, once it has answered. */
    private static List<String> titles(HousingDetailsActivity list, int count) {
        RecyclerView rows = list.findViewById(R.id.hd_rv);
        // Waits on the count only, for tests that check membership rather than order.
        waitUntil(count + " houses", () -> texts(rows, R.id.hl_title_tv).size() == count);
        return texts(rows, R.id.hl_title_tv);
    }

    static Calendar today(int plusDays) {
        // Adds the days to the current moment and lets Calendar roll over months and years; 0 is
        // today, and a negative value would go back in time.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        return c;
    }

    static String date(Calendar c) {
        // Calendar.MONTH counts from 0, hence the +1. Month and day are not zero-padded, so the
        // seventh of March comes out as year-3-7; the screens' go and out extras are compared
        // against this exact text.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** The day's cell on a date picker. */
    static TextView day(View picker, Calendar c) {
        // Lays the picker out first so that the month rows have created their cells; a date the
        // picker does not show fails with the date in the message.
        layout(picker);
        TextView cell = find(picker, c);
        if (cell == null) {
            throw new AssertionError("no cell for " + date(c));
        }
        return cell;
    }

    private static TextView find(View view, Calendar c) {
        // A cell is recognised by its CalendarDay tag. The month is compared with Calendar.MONTH
        // unchanged, so a match requires the tag's month to count from 0 as well.
        if (view.getTag() instanceof SimpleMonthAdapter.CalendarDay) {
            SimpleMonthAdapter.CalendarDay d = (SimpleMonthAdapter.CalendarDay) view.getTag();
            return d.year == c.get(Calendar.YEAR) && d.month == c.get(Calendar.MONTH) && d.day == c.get(Calendar.DAY_OF_MONTH) ? (TextView) view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), c);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Books house 1 for the nights from plusDays on, as an order on the stand-in. */
    private void busy(String homeid, int fromDays, int nights) {
        // The order gets status "6", the status a paid order reaches in the payment tests, and
        // covers the nights from fromDays up to fromDays + nights.
        JsonObject order = new JsonObject();
        order.addProperty("htradeno", "H-busy");
        order.addProperty("memberid", 2);
        order.addProperty("homeid", Integer.parseInt(homeid));
        order.addProperty("status", "6");
        order.addProperty("intime", date(today(fromDays)));
        order.addProperty("outtime", date(today(fromDays + nights)));
        server.backend().store().insert("orders", order);
    }

    /** A date range from the home page reaches the list, which leaves out houses booked on those nights. */
    @Test
    public void dateRangeFromHomeLeavesOutBookedHouses() {
        // House 1 is taken for the night from day 3 to day 4, which lies inside the range from day
        // 2 to day 5 picked below.
        busy("1", 3, 1);
        HomeActivity home = home();
        click(home.findViewById(R.id.home_top_date_llayout));
        CalendarListActivity calendar = open(next());
        View picker = calendar.findViewById(R.id.dpv_calendar);
        click(day(picker, today(2)));
        // Picking the same day twice makes a zero-night stay, which is refused; day 2 stays the
        // start, and day 5 ends a 3-night range.
        click(day(picker, today(2)));
        assertEquals("选择日期异常!", ShadowToast.getTextOfLatestToast());
        click(day(picker, today(5)));
        Intent dated = next();
        assertEquals("date", dated.getStringExtra("type"));
        assertEquals(date(today(2)), dated.getStringExtra("go"));
        assertEquals(date(today(5)), dated.getStringExtra("out"));

        HousingDetailsActivity list = open(dated);
        assertEquals("(共3晚)", text(list, R.id.housing_top_count_time_tv).trim());
        // Five of the six houses remain: house 1 is dropped because of the overlapping night, and
        // the others stay.
        List<String> titles = titles(list, 5);
        assertFalse(titles.contains("西湖边的小院"));
        assertTrue(titles.contains("古城里的客栈"));
    }

    /** The guest counts from the home page reach the list, which keeps houses for that many people. */
    @Test
    public void guestCountsFromHomeKeepHousesForThatManyPeople() {
        HomeActivity home = home();
        click(home.findViewById(R.id.home_title_number_tv));
        HomeNumActivity guests = open(next());
        // Two presses on subtract bring the adult count to 0; three on plus then make 3 adults,
        // and the other two buttons add one child and one infant.
        click(guests.findViewById(R.id.home_number_subtract));
        click(guests.findViewById(R.id.home_number_subtract));
        assertEquals("0", text(guests, R.id.home_number_text));
        for (int i = 0; i < 3; i++) {
            click(guests.findViewById(R.id.home_number_plus));
        }
        click(guests.findViewById(R.id.home_number_plus1));
        click(guests.findViewById(R.id.home_number_plus2));
        click(guests.findViewById(R.id.num_btn));
        Intent counted = next();
        assertEquals(Arrays.asList("num", "3", "1", "1"), Arrays.asList(counted.getStringExtra("type"),
                counted.getStringExtra("ADULT"), counted.getStringExtra("CHILDREN"), counted.getStringExtra("INFANT")));
        // four people (infants don't count): houses for 4, 6 and 8
        shows(open(counted), "西湖边的小院", "洱海边的白族院子", "鼓浪屿上的老别墅");
    }

    /** Each way into the list narrows it: all, a city, a search; a city picked on the list reloads it. */
    @Test
    public void listEntriesNarrowByCityAndSearch() {
        HomeActivity home = home();
        // The all entry lists the six seeded houses in the store's order.
        click(home.findViewById(R.id.home_beautiful_all));
        HousingDetailsActivity all = open(next());
        shows(all, "西湖边的小院", "运河旁的老宅", "洱海边的白族院子", "古城里的客栈", "鼓浪屿上的老别墅", "曾厝垵海景房");

        // no location fix comes here, so the nearby entry lists every house
        click(home.findViewById(R.id.home_top_location_tv));
        // The nearby entry starts the list with type location.
        Intent nearby = next();
        assertEquals("location", nearby.getStringExtra("type"));
        assertEquals(6, titles(open(nearby), 6).size());

        // A city entry carries the city's name with its longitude and latitude; for 大理 the list
        // keeps only that city's two houses.
        Intent city = new Intent().putExtra("type", "city").putExtra("cityname", "大理")
                .putExtra("citylongi", "100.2676").putExtra("citylati", "25.6065");
        HousingDetailsActivity dali = open(HousingDetailsActivity.class, city);
        shows(dali, "洱海边的白族院子", "古城里的客栈");

        // A seek entry filters by keyword; 洱海 matches a single house.
        HousingDetailsActivity seek = open(HousingDetailsActivity.class, new Intent().putExtra("type", "seek").putExtra("seek", "洱海"));
        shows(seek, "洱海边的白族院子");

        // Picking 厦门 on the city screen changes the label and reloads the same list with that
        // city's two houses.
        click(dali.findViewById(R.id.home_top_city_tv));
        Intent pick = request(dali);
        PickCityActivity cities = open(pick);
        RecyclerView rows = cities.findViewById(R.id.pick_city_recycler);
        waitUntil("the cities", () -> rows.getAdapter().getItemCount() == 3);
        click(row(rows, "厦门"));
        back(dali, pick, cities);
        assertEquals("厦门", text(dali, R.id.home_top_city_tv));
        shows(dali, "鼓浪屿上的老别墅", "曾厝垵海景房");

        // a city picked inside search also reaches the list
        click(all.findViewById(R.id.home_top_seek_tv));
        Intent search = request(all);
        SeekActivity seekScreen = open(search);
        click(seekScreen.findViewById(R.id.bourn_ll));
        Intent pickInSearch = request(seekScreen);
        PickCityActivity pickScreen = open(pickInSearch);
        RecyclerView pickRows = pickScreen.findViewById(R.id.pick_city_recycler);
        waitUntil("the cities", () -> pickRows.getAdapter().getItemCount() == 3);
        click(row(pickRows, "杭州"));
        back(seekScreen, pickInSearch, pickScreen);
        back(all, search, seekScreen);
        assertEquals("杭州", text(all, R.id.home_top_city_tv));
        shows(all, "西湖边的小院", "运河旁的老宅");
    }

    /** The sort, location and more-filter screens each narrow or order the list as the stand-in computes it. */
    @Test
    public void filterScreensNarrowTheList() {
        // An intent with type sss lists all six houses, which the filter screens then narrow or
        // reorder.
        HousingDetailsActivity list = open(HousingDetailsActivity.class, new Intent().putExtra("type", "sss"));
        titles(list, 6);

        // The sort screen offers five choices. Picking ascending price both relabels the sort and
        // reorders all six titles by the prices stored for them.
        click(list.findViewById(R.id.housing_sugg_ll));
        Intent sort = request(list);
        DistanceActivity sorts = open(sort);
        RecyclerView sortRows = sorts.findViewById(R.id.distance_recycler);
        waitUntil("the sorts", () -> sortRows.getAdapter().getItemCount() == 5);
        click(row(sortRows, "价格从低到高"));
        back(list, sort, sorts);
        assertEquals("价格从低到高", text(list, R.id.housing_sugg_tv));
        shows(list, "古城里的客栈", "运河旁的老宅", "曾厝垵海景房", "西湖边的小院", "洱海边的白族院子", "鼓浪屿上的老别墅");

        // Kitchen and breakfast are two picks, so the more filter shows the count 2 and the list
        // keeps the sort by price.
        click(list.findViewById(R.id.housing_more_ll));
        Intent more = request(list);
        MoreActivity filters = open(more);
        RecyclerView facilities = filters.findViewById(R.id.facility_recycler);
        waitUntil("the filters", () -> facilities.getAdapter().getItemCount() == 6);
        click(row(facilities, "厨房"));
        RecyclerView services = filters.findViewById(R.id.service_recycler);
        click(row(services, "早餐"));
        click(filters.findViewById(R.id.more_confirm_btn));
        back(list, more, filters);
        assertEquals("2", text(list, R.id.housing_more_tv));
        // kitchen and breakfast: 西湖边的小院, 洱海边的白族院子, 鼓浪屿上的老别墅, by price
        shows(list, "西湖边的小院", "洱海边的白族院子", "鼓浪屿上的老别墅");

        HousingDetailsActivity hangzhou = open(HousingDetailsActivity.class, new Intent().putExtra("type", "city")
                .putExtra("cityname", "杭州").putExtra("citylongi", "120.1551").putExtra("citylati", "30.2741"));
        titles(hangzhou, 2);
        // A copy of location 1, moved to the group 地铁 and renamed, gives the place tree a second
        // group that holds a single station.
        JsonObject station = server.backend().store().find("locations", "id", "1").deepCopy();
        station.addProperty("group", "地铁");
        station.addProperty("name", "龙翔桥站");
        server.backend().store().insert("locations", station);
        click(hangzhou.findViewById(R.id.housing_sort_ll));
        Intent where = request(hangzhou);
        LocationSelectionActivity places = open(where);
        RecyclerView tree = places.findViewById(R.id.recycler);
        waitUntil("the places", () -> tree.getAdapter() != null);
        // Clicking 地铁 lists only its station; the test then goes back to 商圈 and down through 西湖景区
        // to 断桥, which becomes the list's place label and leaves one house.
        click(row(tree, "商圈"));
        click(row(tree, "地铁"));
        assertEquals(Arrays.asList("龙翔桥站"), texts(tree, R.id.tv2));
        click(row(tree, "商圈"));
        click(row(tree, "西湖景区"));
        click(row(tree, "断桥"));
        back(hangzhou, where, places);
        assertEquals("断桥", text(hangzhou, R.id.housingsort_tv));
        shows(hangzhou, "西湖边的小院");
    }

    /** A page holds ten houses; scrolling to the end loads the rest, then there is no more. */
    @Test
    public void pagingLoadsMore() {
        Store store = server.backend().store();
        // Eight copies of house 4 bring the store to 14 houses. The copies are inserted last, so
        // with no sort the fourteenth title is copy 7.
        for (int i = 0; i < 8; i++) {
            JsonObject copy = store.find("houses", "id", "4").deepCopy();
            copy.addProperty("title", "客栈分店" + i);
            store.insert("houses", copy);
        }
        HousingDetailsActivity list = open(HousingDetailsActivity.class, new Intent().putExtra("type", "sss"));
        assertEquals(10, titles(list, 10).size());
        RecyclerView rows = list.findViewById(R.id.hd_rv);
        // Reporting the scroll as idle at the end is what asks for the next page. The remaining 4
        // houses arrive, and the list's end note appears exactly once.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("客栈分店7", titles(list, 14).get(13));
        assertEquals(1, Screens.withText(rows, "没有更多了").size());
    }

    /** The older chain, started by intent: house types, then the list of that type in a city, its sort, and the price ranges. */
    @Test
    public void olderHouseListChainListsAndFilters() {
        // The house-type screen takes the centre as longitude,latitude plus a city; picking 整套出租
        // passes housttype 1 on to the list.
        HouseTypeActivity types = open(HouseTypeActivity.class, new Intent().putExtra("center", "118.0894,24.4798").putExtra("city", "厦门"));
        RecyclerView typeRows = types.findViewById(R.id.distance_recycler);
        waitUntil("the house types", () -> typeRows.getAdapter().getItemCount() == 3);
        click(row(typeRows, "整套出租"));
        Intent typed = next();
        assertEquals("1", typed.getStringExtra("housttype"));

        HouseActivity houses = open(typed);
        RecyclerView rows = houses.findViewById(R.id.house_recycler);
        waitUntil("the houses", () -> texts(rows, R.id.house_item_title).size() == 2);
        assertEquals(Arrays.asList("鼓浪屿上的老别墅", "曾厝垵海景房"), texts(rows, R.id.house_item_title));
        // The second row reports its distance from the centre given to the type screen, 4.3 km.
        assertTrue(text(row(rows, 1), R.id.house_item_roomtype).contains("4.3公里距离您"));

        click(houses.findViewById(R.id.house_distance));
        sortByPrice(houses);
        waitUntil("the sorted houses", () -> texts(rows, R.id.house_item_title).get(0).equals("曾厝垵海景房"));

        // Opened with priceId 2, the price screen preselects row 1; picking ¥500以上 returns priceId
        // 3.
        PriceActivity prices = open(PriceActivity.class, new Intent().putExtra("priceId", "2"));
        RecyclerView priceRows = prices.findViewById(R.id.distance_recycler);
        waitUntil("the price ranges", () -> priceRows.getAdapter().getItemCount() == 3);
        assertTrue(row(priceRows, 1).findViewById(R.id.price_textview).isSelected());
        click(row(priceRows, "¥500以上"));
        assertEquals("3", shadowOf(prices).getResultIntent().getStringExtra("priceId"));

        // the reset button starts again from the first page, also after a second page was loaded
        Store store = server.backend().store();
        // Ten copies of house 5 make 12 houses of this type in 厦门, so the first page holds 10 and
        // the second page adds 2.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = store.find("houses", "id", "5").deepCopy();
            copy.addProperty("title", "鼓浪屿分店" + i);
            store.insert("houses", copy);
        }
        click(houses.findViewById(R.id.house_list_image));
        waitUntil("the first page", () -> texts(rows, R.id.house_item_title).size() == 10);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil("the second page", () -> texts(rows, R.id.house_item_title).size() == 12);
        // After a second page has loaded, the reset button must go back to a first page of 10.
        rxClick(houses.findViewById(R.id.house_list_image));
        waitUntil("the first page again", () -> texts(rows, R.id.house_item_title).size() == 10);
        // a search after a second page starts from the first page too (the list offers the end
        // again, as after a pull to refresh)
        ReflectionHelpers.setField(rows, "isNoMore", false);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil("the second page", () -> texts(rows, R.id.house_item_title).size() == 12);
        click(houses.findViewById(R.id.search_key));
        // An empty seek result from the search screen also reloads from the first page.
        shadowOf(houses).receiveResult(request(houses), Activity.RESULT_OK, new Intent().putExtra("seek", ""));
        waitUntil("the searched first page", () -> texts(rows, R.id.house_item_title).size() == 10);

        // the more filters are sent without the separator after the last id
        click(houses.findViewById(R.id.house_more));
        Intent more = request(houses);
        MoreActivity filters = open(more);
        RecyclerView facilities = filters.findViewById(R.id.facility_recycler);
        waitUntil("the filters", () -> facilities.getAdapter().getItemCount() == 6);
        click(row(facilities, "厨房"));
        click(row(filters.findViewById(R.id.service_recycler), "早餐"));
        click(filters.findViewById(R.id.more_confirm_btn));
        back(houses, more, filters);
        // mArrayMap holds the request parameters the list sends. Facility 4 and service 2 must
        // arrive on their own, with no separator after them.
        Map<String, String> sent = ReflectionHelpers.getField(houses, "mArrayMap");
        assertEquals("4 2", sent.get("facility") + " " + sent.get("services"));

        // the more filters keep the chosen sort and the preset house type, also when cancelled
        rxClick(houses.findViewById(R.id.house_distance));
        sortByPrice(houses);
        // The sort id chosen on the sort screen must survive a cancelled more-filter screen, and
        // so must the facility 4 picked earlier.
        String sortId = keys(houses).get("sortid");
        assertNotNull(sortId);
        rxClick(houses.findViewById(R.id.house_more));
        shadowOf(houses).receiveResult(request(houses), Activity.RESULT_CANCELED, null);
        assertEquals(sortId + " 4", keys(houses).get("sortid") + " " + keys(houses).get("facility"));
        // A list opened with housttype 1 must still send hometype 1 after its more filters are
        // confirmed without any pick.
        HouseActivity typedAgain = open(typed);
        click(typedAgain.findViewById(R.id.house_more));
        Intent typedMore = request(typedAgain);
        MoreActivity typedFilters = open(typedMore);
        waitUntil("the filters", () -> ((RecyclerView) typedFilters.findViewById(R.id.facility_recycler)).getAdapter().getItemCount() == 6);
        click(typedFilters.findViewById(R.id.more_confirm_btn));
        back(typedAgain, typedMore, typedFilters);
        assertEquals("1", keys(typedAgain).get("hometype"));
        // only the back key closes the list
        typedAgain.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // A volume key handed straight to onKeyDown must leave the list open.
        assertFalse(typedAgain.isFinishing());
    }

    /** takes 价格从低到高 on the sort screen that the list has opened and comes back */
    private static void sortByPrice(HouseActivity houses) {
        // Waits for all five sort rows, then returns the price sort to the list through back().
        Intent sort = request(houses);
        DistanceActivity sorts = open(sort);
        RecyclerView sortRows = sorts.findViewById(R.id.distance_recycler);
        waitUntil("the sorts", () -> sortRows.getAdapter().getItemCount() == 5);
        click(row(sortRows, "价格从低到高"));
        back(houses, sort, sorts);
    }

    private static Map<String, String> keys(HouseActivity houses) {
        // Reads the list's request parameters by reflection; callers look up keys such as sortid,
        // facility and hometype.
        return ReflectionHelpers.getField(houses, "mArrayMap");
    }

    private static AMapLocation fix(double lat, double lng) {
        // A fix from the gps provider at the given point, with the city set to 杭州市; the map
        // screens receive it through onLocationChanged.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setCity("杭州市");
        return fix;
    }

    /** The maps search the cloud table around a point; cards and markers show the houses, a card opens its house. */
    @Test
    public void mapsShowHousesAroundAPointAndCardsOpenThem() {
        // With location permission granted, the map opened from the 杭州 list searches around the
        // fix that is handed to it directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HousingDetailsActivity list = open(HousingDetailsActivity.class, new Intent().putExtra("type", "city").putExtra("cityname", "杭州")
                .putExtra("citylongi", "120.1551").putExtra("citylati", "30.2741"));
        click(list.findViewById(R.id.housing_map));
        MapHouseActivity map = open(next());
        map.onLocationChanged(fix(30.27, 120.15));
        ViewPager cards = map.findViewById(R.id.elephantine_vp);
        waitUntil("the cards", () -> cards.getAdapter() != null);
        // within 10 km of Hangzhou and needing no cleaning: 运河旁的老宅
        assertEquals(1, cards.getAdapter().getCount());
        // The card pager has to be laid out before its card views exist; clicking a card opens its
        // house, id 2.
        layout(cards);
        assertEquals("运河旁的老宅", text(cards, R.id.item_address));
        click(cards.findViewById(R.id.map_root));
        assertEquals("2", next().getStringExtra("id"));

        // The search map built on its own searches around the same fix and finds the same single
        // house.
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        search.onLocationChanged(fix(30.27, 120.15));
        RecyclerView found = search.findViewById(R.id.map_recycler);
        waitUntil("the cards", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        assertEquals("运河旁的老宅", text(row(found, 0), R.id.item_address));

        click(search.findViewById(R.id.search_address));
        Intent choose = request(search);
        ChooseCityActivity cities = open(choose);
        waitUntil("the cities", () -> ((RecyclerView) cities.findViewById(R.id.city_listView)).getAdapter() != null);
        ((EditText) cities.findViewById(R.id.search_editText)).setText("厦");
        click(row((RecyclerView) cities.findViewById(R.id.searchResult_recyclerView), 0));
        back(search, choose, cities);
        assertEquals("厦门", text(search, R.id.search_address));
        waitUntil("the Xiamen cards", () -> "鼓浪屿上的老别墅".equals(text(row(found, 0), R.id.item_address)));
        assertEquals(1, found.getAdapter().getItemCount());
        click(row(found, 0));
        assertEquals("5", next().getStringExtra("id"));
    }
}

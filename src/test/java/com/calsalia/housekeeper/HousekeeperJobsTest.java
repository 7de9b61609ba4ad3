/*
 * Robolectric tests for the cleaner-side screens, run against the fake backend in BackendRule.
 * Each test signs in a cleaner with a chosen cleanstatus, opens a screen, clicks through it, and
 * waits with BackendRule.waitUntil for the asynchronous answers. It then checks views, toasts and
 * the backend store records the app has changed. Screens are chained by next(), which takes the
 * intent the previous activity started and builds the named class from it, so a click must start
 * that screen first. The store's seeded data and the static HomeFragment coordinates set before
 * each test decide which jobs appear.
 */
package com.calsalia.housekeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calsalia.BackendRule;
import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.account.AccountFragment;
import com.calsalia.backend.Store;
import com.calsalia.home.HomeFragment;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.housekeeper.horder.OrderKeeperActivity;
import com.calsalia.view.camera.CameraPreview;
import com.calsalia.wealth.card.CleaningActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cleaning-jobs map and grab, my cleaning orders and the QR scan, reviews, the cleaner's centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HousekeeperJobsTest {

    /**
     * A fresh fake backend per test: store() reads and edits the records the app is served, and
     * signIn logs a member in by phone.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * These coordinates are statics and outlive a test, so setting them before each one keeps the
     * results independent of test order.
     */
    @Before
    public void inDali() {
        // 首页定位得到的位置：大理古城附近，10 公里内有两处待打扫的房源（3、4 号）
        HomeFragment.LATITUDE = "25.69";
        HomeFragment.LONGITUDE = "100.18";
    }

    /** 保洁员阿洁（13800000003）登录；cleanstatus 2 为认证通过 */
    private void cleaner(String cleanstatus) {
        // The record is changed in place with no separate save; tests call cleaner again mid-test
        // to switch the state before the next click reaches the backend.
        server.backend().store().find("members", "phone", "13800000003").addProperty("cleanstatus", cleanstatus);
        server.signIn("13800000003");
    }

    /**
     * Runs everything queued on the main looper, such as posted tab switches and adapter updates,
     * so that assertions see the finished UI.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 接着打开 from 刚启动的那个页面 */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity pops the intent, so each started screen can be fetched only once;
        // a second call returns null and fails this check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, intent);
        // Checking the class before building gives a clear name mismatch when the wrong screen
        // opened, rather than a cast failure.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume, so its own loading requests
        // begin here.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 从“我的”页的保洁入口打开地图，等卡片出来 */
    private ElephantineActivity openMap() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((AlphaTabsIndicator) home.findViewById(R.id.alphaIndicator)).setTabCurrenItem(4);
        // Lets the tab switch finish, so the page that holds cleaning_llayout is attached before
        // the click looks for it.
        idle();
        home.findViewById(R.id.cleaning_llayout).performClick();
        return cards(next(home, ElephantineActivity.class));
    }

    /**
     * The pager gets an adapter only once the job list has answered, so a non-null adapter is the
     * signal; tests check the count themselves.
     */
    private static ElephantineActivity cards(ElephantineActivity map) {
        ViewPager pager = map.findViewById(R.id.elephantine_vp);
        BackendRule.waitUntil("the job cards", () -> pager.getAdapter() != null);
        return map;
    }

    /**
     * Looks only at the pager's current child views, not at adapter positions; with two jobs both
     * pages are children, but a card the pager has not created would be reported missing.
     */
    private static View card(ElephantineActivity map, String title) {
        ViewPager pager = map.findViewById(R.id.elephantine_vp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (title.equals(((TextView) pager.getChildAt(i).findViewById(R.id.item_address)).getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /**
     * Unlike Screens.texts, this reads only the attached children and forces no layout, so rows
     * off screen are skipped; the tall class-level qualifier keeps these short lists fully on
     * screen.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** 列表里标题为 title 的那一行 */
    private static View row(RecyclerView list, String title) {
        // Matches keeper_title exactly; a row without that view is passed over rather than
        // failing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.keeper_title);
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** 订单页第 tab 个标签页里的列表 */
    private static RecyclerView tab(OrderKeeperActivity orders, int tab) {
        // Relies on the fragment manager listing the tab fragments in tab order; the tests use 0
        // for pending and 1 for done.
        return orders.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Looked up by trade number after a scan to read the status the backend wrote.
     */
    private JsonObject order(String ctradeno) {
        return server.backend().store().find("clean_orders", "ctradeno", ctradeno);
    }

    @Test
    public void f1TheMapShowsTheJobsAroundAndAVerifiedCleanerGrabsOneFromItsDetail() {
        cleaner("2");
        ElephantineActivity map = openMap();
        ViewPager pager = map.findViewById(R.id.elephantine_vp);
        // This is the adapter count, not the attached children: the two houses in range of the
        // @Before position.
        assertEquals(2, pager.getAdapter().getCount());
        View card = card(map, "古城里的客栈");
        assertEquals("¥30", ((TextView) card.findViewById(R.id.item_price)).getText().toString());
        // Only the prefix is fixed (layout and guest count); the distance after it depends on the
        // computed position.
        assertTrue(((TextView) card.findViewById(R.id.item_live)).getText().toString().startsWith("1居2人距离"));

        // map_root opens the detail screen, whereas item_btn on the same card grabs straight from
        // the map.
        card(map, "洱海边的白族院子").findViewById(R.id.map_root).performClick();
        OrderKeeperDetailActivity detail = next(map, OrderKeeperDetailActivity.class);
        // The detail screen receives the house id and price as string extras; this card carries
        // price 80.
        assertEquals("3", detail.getIntent().getStringExtra("id"));
        assertEquals("80", detail.getIntent().getStringExtra("price"));
        TextView address = detail.findViewById(R.id.house_map_address);
        // The address comes from a separate house request made after the screen opens, hence the
        // wait.
        BackendRule.waitUntil("the house", () -> address.getText().length() > 0);
        assertEquals("大理市湾桥镇才村码头旁", address.getText().toString());
        assertEquals("¥80", ((TextView) detail.findViewById(R.id.keeper_price)).getText().toString());
        detail.findViewById(R.id.pay_btn).performClick();
        // A successful grab finishes the detail screen, so isFinishing marks the moment the
        // request has answered.
        BackendRule.waitUntil("the grab", () -> detail.isFinishing());
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderKeeperActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The grab creates a clean_orders record for house 3 with status 1, cleanerid 3 (the
        // signed-in cleaner's member id) and the price from the extra, and sets the house's
        // cleantype to 2.
        JsonObject taken = server.backend().store().find("clean_orders", "homeid", "3");
        assertEquals("1", Store.text(taken, "status"));
        assertEquals("3", Store.text(taken, "cleanerid"));
        assertEquals("80", Store.text(taken, "price"));
        assertEquals("2", Store.text(server.backend().store().find("houses", "id", "3"), "cleantype"));
    }

    @Test
    public void f1GrabIsGatedByTheCleanerStateAndAJobCanBeTakenOnlyOnce() {
        // 未登录：旧的账户页不要求登录就能进保洁地图；不崩溃，按未审核给出申请入口
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its account_clean view exists for the click.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AccountFragment()).commitNow();
        host.findViewById(R.id.account_clean).performClick();
        ElephantineActivity map = cards(next(host, ElephantineActivity.class));
        card(map, "古城里的客栈").findViewById(R.id.item_btn).performClick();
        // With nobody signed in, the grab is treated as unverified: the toast appears, along with
        // a dialog whose ele_tv opens the application screen.
        assertEquals("认证未审核！", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.ele_tv).performClick();
        assertEquals(CleaningActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        card(map, "古城里的客栈").findViewById(R.id.map_root).performClick();
        // Grabbing from the detail screen goes through the same state check as the card button.
        next(map, OrderKeeperDetailActivity.class).findViewById(R.id.pay_btn).performClick();
        assertEquals("认证未审核！", ShadowToast.getTextOfLatestToast());

        cleaner("1");
        card(map, "古城里的客栈").findViewById(R.id.item_btn).performClick();
        assertEquals("认证审核中！不能进行下一步!", ShadowToast.getTextOfLatestToast());
        // The CleaningActivity intent was already popped above, so null here proves this click
        // started nothing.
        assertEquals(null, shadowOf(map).getNextStartedActivity());

        cleaner("2");
        // Writes the same cleantype a grab writes, marking house 4 as taken; its card stays on the
        // map because the list loaded earlier.
        server.backend().store().find("houses", "id", "4").addProperty("cleantype", "2");
        card(map, "古城里的客栈").findViewById(R.id.item_btn).performClick();
        // The taken check runs on the backend, so the toast arrives asynchronously and is waited
        // for.
        BackendRule.waitUntil("the answer", () -> "这单已经被抢走了".equals(ShadowToast.getTextOfLatestToast()));
        card(map, "洱海边的白族院子").findViewById(R.id.item_btn).performClick();
        BackendRule.waitUntil("the grab", () -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OrderKeeperActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    /** 二维码图片（内容 text）交给扫码页摄像头预览的解码器，等扫码页关上 */
    private void scan(Activity list, String text) throws Exception {
        // Granted before the scan screen is built, so its camera permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(QRCodeAcitvity.class.getName(), intent.getComponent().getClassName());
        // Also reports window focus, which setup alone does not deliver.
        QRCodeAcitvity qr = Robolectric.buildActivity(QRCodeAcitvity.class, intent).setup().windowFocusChanged(true).get();
        // A 240 by 240 code becomes one byte per pixel in a grayscale plane, with dark modules 0
        // and light ones 255.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        byte[] frame = new byte[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Row-major index: pixel x=3, y=1 lands at 1*240+3 = 243.
                frame[y * 240 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // The wait below ends once the latest toast text is no longer this value, that is, once
        // the scan's answer has been shown.
        String before = ShadowToast.getTextOfLatestToast();
        // decodeFrame returns true only if it found a code, so a failed decode stops the test here
        // instead of timing out.
        assertTrue(((CameraPreview) qr.findViewById(R.id.capture_preview)).decodeFrame(frame, 240, 240));
        BackendRule.waitUntil("the scan's answer", () -> ShadowToast.getTextOfLatestToast() != before);
    }

    @Test
    public void f2MyOrdersListPendingAndDoneAndScanningTheHouseCodeStartsTheCleaning() throws Exception {
        cleaner("2");
        ElephantineActivity map = openMap();
        map.findViewById(R.id.floating_fab).performClick();
        OrderKeeperActivity orders = next(map, OrderKeeperActivity.class);
        RecyclerView pending = tab(orders, 0);
        RecyclerView done = tab(orders, 1);
        ((TabLayout) orders.findViewById(R.id.keepter_tabLayout)).getTabAt(1).select();
        BackendRule.waitUntil("both lists", () -> texts(pending, R.id.keeper_title).size() == 2 && texts(done, R.id.keeper_title).size() == 3);
        assertEquals(Arrays.asList("鼓浪屿上的老别墅", "运河旁的老宅"), texts(pending, R.id.keeper_title));
        // The label depends on each order's state: the first row's scan starts cleaning, the
        // second's leaves.
        assertEquals(Arrays.asList("开始", "离开"), texts(pending, R.id.keepter_status));
        assertEquals(Arrays.asList("已打扫", "已超时", "已打扫"), texts(done, R.id.keepter_status));
        assertEquals("¥120", texts(pending, R.id.keepter_price).get(0));

        row(pending, "鼓浪屿上的老别墅").findViewById(R.id.keepter_status).performClick();
        // The code content must match the order's house; here it does, so the order moves to
        // status 2.
        scan(orders, "5");
        assertEquals("开始打扫", ShadowToast.getTextOfLatestToast());
        assertEquals("2", Store.text(order("C202612161005"), "status"));

        // leaving while both lists load drops their answers
        server.holding(() -> {
            // The controller is kept so that pause, stop and destroy can be driven after both tabs
            // have asked for their lists; the block asserts nothing, so it passes if the late
            // answers cause no crash.
            org.robolectric.android.controller.ActivityController<OrderKeeperActivity> leaving =
                    Robolectric.buildActivity(OrderKeeperActivity.class).setup();
            ((TabLayout) leaving.get().findViewById(R.id.keepter_tabLayout)).getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            leaving.pause().stop().destroy();
        });
    }

    @Test
    public void f2TheCodeMustBeTheOrdersHouseAndLeavingPaysTheCleaner() throws Exception {
        cleaner("2");
        Activity centre = Robolectric.buildActivity(HousekeeperCenterActivity.class).setup().get();
        centre.findViewById(R.id.center_my_order).performClick();
        OrderKeeperActivity orders = next(centre, OrderKeeperActivity.class);
        RecyclerView pending = tab(orders, 0);
        BackendRule.waitUntil("the pending list", () -> texts(pending, R.id.keeper_title).size() == 2);

        // This is the row labelled to leave; the first scan uses a code that does not match its
        // house.
        row(pending, "运河旁的老宅").findViewById(R.id.keepter_status).performClick();
        scan(orders, "5");
        assertEquals("二维码与订单的房源不符", ShadowToast.getTextOfLatestToast());
        // After the mismatch, the status stays at 2, so the same row can be scanned again.
        assertEquals("2", Store.text(order("C202612151004"), "status"));

        row(pending, "运河旁的老宅").findViewById(R.id.keepter_status).performClick();
        scan(orders, "2");
        assertEquals("打扫完成，保洁费已到账", ShadowToast.getTextOfLatestToast());
        // A matching code moves the order to 3 and credits the cleaner's balance, read from member
        // 3, the cleanerid of these orders.
        assertEquals("3", Store.text(order("C202612151004"), "status"));
        assertEquals("118.00", Store.text(server.backend().store().find("members", "id", "3"), "leftamount"));
    }

    @Test
    public void f4TheCentreShowsTheCleanerAndOpensTheOrdersTheMapListAndTheReviews() {
        cleaner("2");
        HousekeeperCenterActivity centre = Robolectric.buildActivity(HousekeeperCenterActivity.class).setup().get();
        TextView name = centre.findViewById(R.id.keeper_username);
        BackendRule.waitUntil("the cleaner", () -> name.getText().length() > 0);
        assertEquals("杨洁", name.getText().toString());
        assertEquals("5单", ((TextView) centre.findViewById(R.id.order_count)).getText().toString());
        assertEquals("2条", ((TextView) centre.findViewById(R.id.keeper_evaluate_count)).getText().toString());
        assertEquals("4.5分", ((TextView) centre.findViewById(R.id.keeper_score)).getText().toString());
        assertEquals("￥80.00", ((TextView) centre.findViewById(R.id.keeper_money)).getText().toString());

        centre.findViewById(R.id.keeper_button).performClick();
        MapKeeperOrderActivity list = next(centre, MapKeeperOrderActivity.class);
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("gps");
        fix.setLatitude(25.69);
        fix.setLongitude(100.18);
        // The location callback is called directly with a fix at the @Before coordinates, so no
        // location service is needed and the same two jobs are expected.
        list.onLocationChanged(fix);
        RecyclerView jobs = list.findViewById(R.id.keeper_recycler);
        BackendRule.waitUntil("the jobs nearby", () -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() == 2);

        centre.findViewById(R.id.keeper_evaluate).performClick();
        IslandersEvaluationActivity reviews = next(centre, IslandersEvaluationActivity.class);
        RecyclerView items = reviews.findViewById(R.id.islander_recycler);
        BackendRule.waitUntil("the reviews", () -> items.getAdapter().getItemCount() == 2);
        // The score headers are filled after the list answers; idling lets that UI update run.
        idle();
        assertEquals("5.0", ((TextView) reviews.findViewById(R.id.tv_satisfaction)).getText().toString());
        assertEquals("卫生\t5.0", ((TextView) reviews.findViewById(R.id.tv_health)).getText().toString());
        assertEquals(Arrays.asList("苏小鱼", "岛上居民"), texts(items, R.id.islanders_name));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void f3ReviewsOfAHouseScrollPageByPage() throws Exception {
        Store store = server.backend().store();
        // Adds 23 comments for house 3 with every score at 3, so the average shows 3.0; memberid
        // cycles through 1, 2 and 3 by i%3.
        for (int i = 0; i < 23; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("status", 0);
            c.addProperty("homeid", 3);
            c.addProperty("memberid", 1 + i % 3);
            c.addProperty("satisfaction", 3);
            for (String score : new String[]{"surround", "service", "health", "traffic"}) {
                c.addProperty(score, 3);
            }
            c.addProperty("content", "第" + i + "条");
            // The day digit cycles from 1 to 9 (for i=10 it is 2), so it stays one character.
            c.addProperty("createtime", "2026-12-0" + (1 + i % 9) + " 10:00");
            store.insert("comments", c);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("id", "3");
        HouseDetailActivity house = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        TextView all = house.findViewById(R.id.detail_evaluate_btn);
        // The 23 added reviews plus what the store already holds are expected to total 24 on the
        // button.
        BackendRule.waitUntil("the house", () -> all.getText().toString().contains("24"));
        all.performClick();
        IslandersEvaluationActivity reviews = next(house, IslandersEvaluationActivity.class);
        RecyclerView items = reviews.findViewById(R.id.islander_recycler);
        // The first page holds 10 reviews.
        BackendRule.waitUntil("the first page", () -> items.getAdapter().getItemCount() == 10);
        assertEquals("3.0", ((TextView) reviews.findViewById(R.id.tv_satisfaction)).getText().toString());
        // 拖到底部后又滚动了一下，下一页还没回来：只要下一页一次
        items.scrollBy(0, 100000);
        items.scrollBy(0, -6);
        BackendRule.waitUntil("the second page", () -> items.getAdapter().getItemCount() >= 20);
        // The pause and idle give any duplicate request time to land; with 24 reviews, a second
        // extra page would lift the count past 20.
        Thread.sleep(300);
        idle();
        assertEquals(20, items.getAdapter().getItemCount());
    }
}

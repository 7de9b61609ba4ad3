/*
 * Exercises the cleaner app's main screen under Robolectric against BackendRule. A location fix
 * handed to the map tab makes it fetch nearby jobs, which appear as cards in a ViewPager, and
 * tapping a map marker selects a card. The order, message and my tabs each load their own data
 * once chosen. The second test shows that grabbing a job depends on the member's cleaning status
 * in the backend store; the test edits that status directly before signing in. Every tab switch is
 * followed by idling the main looper so the chosen fragment is attached before it is searched.
 */
package com.calsalia.keeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.Marker;
import com.calsalia.BackendRule;
import com.calsalia.R;
import com.calsalia.backend.Store;
import com.calsalia.housekeeper.horder.OrderKeeperActivity;
import com.calsalia.keeping.map.MapFragment;
import com.calsalia.keeping.message.MessageFragment;
import com.calsalia.keeping.my.MyKeepFragment;
import com.calsalia.keeping.order.OrderKeepFragment;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The cleaner app's four tabs (map, orders underway/completed, messages, my) open and fill. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class KeepingJobsTest {

    /**
     * Backend for sign-in, the job and order data, and the stored record the grab writes.
     */
    @Rule
    public BackendRule server = new BackendRule();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(KeepMainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** 点地图上 homeid 这一处的标记，卡片露出来，返回标题为 title 的卡片 */
    private static View tapMarker(KeepMainActivity main, String homeid, String title) {
        // Marker views are children of the map view carrying their Marker as a tag; every marker
        // whose title equals homeid is clicked.
        ViewGroup map = main.findViewById(R.id.map_keep_mv);
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            if (tag instanceof Marker && homeid.equals(((Marker) tag).getTitle())) {
                map.getChildAt(i).performClick();
            }
        }
        idle();
        // After idling, only the pager's attached pages are searched for a card with this title;
        // if no attached page has it, the method throws.
        ViewPager cards = main.findViewById(R.id.map_keep_vp);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView text = cards.getChildAt(i).findViewById(R.id.map_keep_title_tv);
            if (title.equals(text.getText().toString())) {
                return cards.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** 定位得到大理古城附近的位置，地图页搜周围的活儿 */
    private static ViewPager locateInDali(KeepMainActivity main) {
        // A fix from the gps provider with these coordinates is passed straight to the map
        // fragment's location callback. The cards exist once the pager has an adapter, which is
        // what the wait below watches.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(25.69);
        fix.setLongitude(100.18);
        shown(main, MapFragment.class).onLocationChanged(fix);
        ViewPager cards = main.findViewById(R.id.map_keep_vp);
        BackendRule.waitUntil("the job cards", () -> cards.getAdapter() != null);
        return cards;
    }

    private static int rows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // A child counts as one row only if it contains a keeper_title view; other children
            // add zero.
            rows += list.getChildAt(i).findViewById(R.id.keeper_title) != null ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void theFourTabsOpenAndFill() {
        server.signIn("13800000003");
        KeepMainActivity main = Robolectric.buildActivity(KeepMainActivity.class).setup().get();
        ViewPager cards = locateInDali(main);
        // Two jobs are near the fix; tapping home 3's marker moves the pager to the second card,
        // index 1.
        assertEquals(2, cards.getAdapter().getCount());
        View card = tapMarker(main, "3", "洱海边的白族院子");
        assertEquals(1, cards.getCurrentItem());
        assertEquals("¥80", ((TextView) card.findViewById(R.id.map_keep_price_tv)).getText().toString());
        assertEquals("地址：大理市湾桥镇才村码头旁", ((TextView) card.findViewById(R.id.map_keep_loction_tv)).getText().toString());

        main.findViewById(R.id.order_rb).performClick();
        idle();
        OrderKeepFragment orders = shown(main, OrderKeepFragment.class);
        RecyclerView underway = orders.getView().findViewById(R.id.recyclerview);
        BackendRule.waitUntil("the orders underway", () -> rows(underway) == 2);
        // Completed orders live in a second child fragment. The wait needs that child to exist and
        // to show three rows, and the underway child must then be hidden.
        orders.getView().findViewById(R.id.order_keep_completed_rb).performClick();
        idle();
        BackendRule.waitUntil("the completed orders", () -> orders.getChildFragmentManager().getFragments().size() == 2
                && rows(orders.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerview)) == 3);
        assertTrue(!orders.getChildFragmentManager().getFragments().get(0).isVisible());

        main.findViewById(R.id.message_rb).performClick();
        idle();
        shown(main, MessageFragment.class).getView().findViewById(R.id.keep_message_conversation_ll).performClick();
        // With no chat connection, the conversation entry only shows a toast; the idle afterwards
        // runs whatever that click posted.
        assertEquals("聊天服务未连接，暂时无法打开会话", ShadowToast.getTextOfLatestToast());
        idle();

        main.findViewById(R.id.my_rb).performClick();
        idle();
        View my = shown(main, MyKeepFragment.class).getView();
        TextView name = my.findViewById(R.id.keep_my_name_tv);
        BackendRule.waitUntil("the cleaner", () -> name.getText().length() > 0);
        assertEquals("杨洁", name.getText().toString());
        // The cleaner's order count is shown with a unit suffix, here 5.
        assertEquals("5单", ((TextView) my.findViewById(R.id.keep_my_order_tv)).getText().toString());

        // Going back to the map tab must show the map fragment again.
        main.findViewById(R.id.map_rb).performClick();
        idle();
        assertTrue(shown(main, MapFragment.class).isVisible());
    }

    @Test
    public void loggedOutTheMapCardsGrabButtonAsksForVerificationAndAnApprovedCleanerGrabs() {
        // No sign-in yet, so grabbing from a card is refused with the not-yet-approved toast.
        KeepMainActivity main = Robolectric.buildActivity(KeepMainActivity.class).setup().get();
        locateInDali(main);
        tapMarker(main, "4", "古城里的客栈").findViewById(R.id.map_keep_q_tv).performClick();
        assertEquals("认证未审核！", ShadowToast.getTextOfLatestToast());

        // The stored member's cleanstatus is set to 2 before signing in; with that value the grab
        // on the same screen goes through.
        server.backend().store().find("members", "phone", "13800000003").addProperty("cleanstatus", 2);
        server.signIn("13800000003");
        tapMarker(main, "3", "洱海边的白族院子").findViewById(R.id.map_keep_q_tv).performClick();
        // Success is seen only through a toast, so the test waits for it, and then the cleaner's
        // order screen is the next one started.
        BackendRule.waitUntil("the grab", () -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OrderKeeperActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        JsonObject taken = server.backend().store().find("clean_orders", "homeid", "3");
        // Cleaner id, price and status are joined into one string so a single failed assertion
        // shows all three.
        assertEquals("3 80 1", Store.text(taken, "cleanerid") + " " + Store.text(taken, "price") + " " + Store.text(taken, "status"));
    }
}

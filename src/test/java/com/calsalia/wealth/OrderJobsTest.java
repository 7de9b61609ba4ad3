/*
 * Covers booking and the member's order screens under Robolectric against BackendRule. This
 * includes filling in a booking from a house page, choosing dates, guests and a voucher, and
 * opening payment. It also covers the order lists by state, cancelling an unpaid order, checking
 * out, reviewing with images, and identity validation. Screens are chained by popping the intent a
 * screen started, skipping permission requests, and building the next activity from it; screens
 * started for a result get their result back through receiveResult. Most tests check both the
 * texts shown, gathered by a recursive walk of the view tree, and the order, coupon, guest and
 * comment records in the backend store.
 */
package com.calsalia.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.BackendRule;
import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.backend.Store;
import com.calsalia.entity.PayStatusEvent;
import com.calsalia.entity.TransTradeNoEvent;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.PaymentActivity;
import com.calsalia.home.house.PaymentOfAnOrderActivity;
import com.calsalia.home.house.calenders.CalendarActivity;
import com.calsalia.home.house.entity.HouseDetail;
import com.calsalia.wealth.card.CardValidateActivity;
import com.calsalia.wealth.order.AddUserRelevantActivity;
import com.calsalia.wealth.order.CommentOnActivity;
import com.calsalia.wealth.order.EvaluateActivity;
import com.calsalia.wealth.order.FillOrderActivity;
import com.calsalia.wealth.order.ListUserRelevantActivity;
import com.calsalia.wealth.order.OrderActivity;
import com.calsalia.wealth.order.OrderDetailActivity;
import com.calsalia.wealth.order.OrderLiveActivity;
import com.calsalia.wealth.order.OrderToFillInActivity;
import com.calsalia.wealth.order.OrderUnPayActivity;
import com.calsalia.wealth.order.fragment.OrderCommentFragment;
import com.calsalia.wealth.order.fragment.OrderLiveFragment;
import com.calsalia.wealth.order.fragment.OrderUnLiveFragment;
import com.calsalia.wealth.order.fragment.OrderUnPayFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking, the order lists, an unpaid order, a live order and its review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderJobsTest {

    /**
     * Backend used for sign-in and for every store lookup and edit below.
     */
    @Rule
    public BackendRule server = new BackendRule();

    static void click(View v) {
        // Clicks, then drains the main looper so the click's posted work has run before the caller
        // asserts.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a click that RxBinding's two-second throttle lets through */
    public static void rxClick(View v) {
        try {
            // 2100 ms is just past the two-second throttle window, so a repeat click on a
            // throttled view is not swallowed; this blocks the test thread in real time.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
        click(v);
    }

    static void type(View v, String text) {
        ((TextView) v).setText(text);
        // Idles after setting text so anything the change posts has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** the texts of the shown TextViews under v */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is null or not VISIBLE yields nothing, and neither do its children, so
        // hidden labels and rows are left out.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            // Depth first: a view's own text comes before its children's, in child order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** the shown row under list whose texts include text */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches a whole text exactly, not a substring, and the first matching child wins;
            // the error lists every shown text to help find the mismatch.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    static void waitToast(String text) {
        // Waits for the latest toast to equal the text; an older toast with the same text still
        // showing as latest would also pass.
        BackendRule.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** whether screen is the next screen started (permission requests of other screens skipped) */
    static boolean started(Activity a, Class<?> screen) {
        Intent i;
        // Permission-request intents at the head of the queue have no component and are popped.
        // The next real screen is only peeked, so next() can still take it.
        while ((i = shadowOf(a).peekNextStartedActivity()) != null && i.getComponent() == null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            shadowOf(a).getNextStartedActivity();
        }
        // False when the queue is empty or the next intent targets another class.
        return i != null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName());
    }

    static Intent next(Activity a, Class<?> screen) {
        // The message shows what was actually started when the expected screen was not.
        assertTrue("expected " + screen.getSimpleName() + ", started " + shadowOf(a).peekNextStartedActivity(), started(a, screen));
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClassName retargets the given intent at this screen, so empty intents or intents
        // taken from another screen can be used; the caller's intent object is changed.
        return Robolectric.buildActivity(screen, intent.setClassName(RuntimeEnvironment.getApplication(), screen.getName())).setup().get();
    }

    /** answers the image picker that the activity (or its picker fragment) opened last with these files */
    static void pickImages(Activity a, String... names) throws Exception {
        // The last for-result start must be a GET_CONTENT picker.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Intent data = new Intent();
        for (String name : names) {
            File f = new File(a.getCacheDir(), name);
            // Each name becomes a real 64x48 PNG in the cache directory so the screen can decode
            // it.
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            ImageIO.write(image, "png", f);
            Uri uri = Uri.fromFile(f);
            // The first file creates the ClipData and later files are added as items, so several
            // picks arrive in one result.
            if (data.getClipData() == null) {
                data.setClipData(ClipData.newRawUri(name, uri));
            } else {
                data.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        // The result goes back through the picker's own intent, so whichever component opened the
        // picker receives it.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonObject order(BackendRule server, String htradeno) {
        // Null when no stored order has this trade number, as after a delete.
        return server.backend().store().find("orders", "htradeno", htradeno);
    }

    static View fragmentView(AppCompatActivity a, Class<? extends Fragment> type) {
        // Searches top-level fragments and one level of their children, returning the first whose
        // class matches, whether or not it is visible.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return c.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** OrderToFillInActivity for house 1, as HouseDetailActivity's book button opens it */
    private OrderToFillInActivity fillIn() {
        // The detail screen is built from a house id; its address text showing the house title is
        // the sign that the house has loaded.
        HouseDetailActivity detail = start(HouseDetailActivity.class, new Intent().putExtra("id", "1"));
        BackendRule.waitUntil("the house", () -> "西湖边的小院".equals(text(detail, R.id.detail_address)));
        click(detail.findViewById(R.id.pay_btn));
        // The book button starts the fill-in screen, and its intent carries what that screen
        // needs; the title appearing there means its own load has finished.
        OrderToFillInActivity a = start(OrderToFillInActivity.class, next(detail, OrderToFillInActivity.class));
        BackendRule.waitUntil("orderShowBefore", () -> "西湖边的小院".equals(text(a, R.id.order_image_name)));
        return a;
    }

    private void pickDates(OrderToFillInActivity a, String go, String out) {
        click(a.findViewById(R.id.order_update_btn));
        // The calendar is started with house 1's id and answered directly with go and out dates
        // written without zero padding; the form then shows a total starting with the yen sign and
        // a space.
        Intent calendar = next(a, CalendarActivity.class);
        assertEquals("1", calendar.getStringExtra("homeid"));
        shadowOf(a).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("go", go).putExtra("out", out));
        BackendRule.waitUntil("the total", () -> text(a, R.id.order_total_tv).startsWith("¥ "));
    }

    @Test
    public void bookingFillsDatesGuestsAndVoucherAndOpensPayWithTheTotal() {
        server.signIn("13800000001");
        OrderToFillInActivity a = fillIn();
        // This member's deposit is waived; the member in unverifiedMemberIsSentToCardValidation
        // sees the refund-on-checkout label instead.
        assertEquals("(押金已免)", text(a, R.id.tv_deposit_detail));
        assertEquals("最多可入住4人", text(a, R.id.order_number_tv));
        pickDates(a, "2027-3-1", "2027-3-4");
        assertEquals("¥ 1164.0", text(a, R.id.order_total_tv));

        click(a.findViewById(R.id.order_add_number_ll));
        Intent guests = next(a, ListUserRelevantActivity.class);
        // The guest list is given the house's limit of 4, the same limit the form shows.
        assertEquals("4", guests.getStringExtra("livenum"));
        ListUserRelevantActivity list = start(ListUserRelevantActivity.class, guests);
        ViewGroup rows = list.findViewById(R.id.adduser_list_rv);
        BackendRule.waitUntil("the guests", () -> rows.getChildCount() == 2);
        // Guests are picked by clicking their rows; the list returns their ids as one
        // comma-separated string.
        click(row(rows, "13800000005"));
        click(row(rows, "13800000001"));
        click(list.findViewById(R.id.right_relativeLayout));
        assertTrue(list.isFinishing());
        Intent chosen = shadowOf(list).getResultIntent();
        // The ids are sorted so the order in which rows were picked does not matter, then a
        // trailing comma is added back to match the form's format.
        assertEquals("1,2,", String.join(",", sortedIds(chosen.getStringExtra("id"))) + ",");
        shadowOf(a).receiveResult(guests, Activity.RESULT_OK, chosen);
        assertEquals("已添加2人", text(a, R.id.check_in_tv));

        click(a.findViewById(R.id.order_voucher_ll));
        Intent voucher = next(a, com.calsalia.account.VoucherActivity.class);
        // The voucher screen is passed the total before discount.
        assertEquals("1164.0", voucher.getStringExtra("price"));
        com.calsalia.account.VoucherActivity coupons = start(com.calsalia.account.VoucherActivity.class, voucher);
        ViewGroup usable = coupons.findViewById(R.id.voucher_rv);
        BackendRule.waitUntil("the vouchers", () -> texts(usable).contains("¥50"));
        click(row(usable, "¥50"));
        shadowOf(a).receiveResult(voucher, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // After the ¥50 voucher, the total goes from 1164.0 to 1114, now shown without a decimal.
        assertEquals("¥ 1114", text(a, R.id.order_total_tv));

        click(a.findViewById(R.id.order_detail_tv));
        Intent detail = next(a, OrderDetailActivity.class);
        // The detail screen gets both amounts with two decimals.
        assertEquals("1164.00", detail.getStringExtra("total"));
        assertEquals("1114.00", detail.getStringExtra("actualpayment"));
        assertEquals("¥1114.00", text(start(OrderDetailActivity.class, detail), R.id.actualpayment1_tv));

        click(a.findViewById(R.id.fill_pay_btn));
        // Submitting creates the order on the backend before payment opens, so the test waits for
        // that start.
        BackendRule.waitUntil("the pay screen", () -> started(a, PaymentOfAnOrderActivity.class));
        Intent pay = next(a, PaymentOfAnOrderActivity.class);
        // The pay screen gets the total as a whole number, 1114, while the stored order keeps
        // total 1164.00 and amount 1114.00.
        assertEquals("1114", pay.getStringExtra("total"));
        assertEquals("356.50", pay.getStringExtra("leftamount"));
        JsonObject o = order(server, pay.getStringExtra("htradeno"));
        assertEquals("1", Store.text(o, "status"));
        assertEquals("2027-03-01", Store.text(o, "intime"));
        assertEquals("1164.00", Store.text(o, "total"));
        assertEquals("1114.00", Store.text(o, "amount"));
        // Both chosen guests are stored with the order.
        assertEquals(2, o.getAsJsonArray("user_relation").size());
        // Placing the order sets the used coupon's stored status to 1.
        assertEquals("1", Store.text(server.backend().store().find("coupons", "id", "1"), "status"));
    }

    private static List<String> sortedIds(String ids) {
        // split drops trailing empty strings, so for example "2,1," gives [2, 1], which sorts to
        // [1, 2]; the caller joins that to "1,2" and adds the trailing comma.
        List<String> out = new ArrayList<>(java.util.Arrays.asList(ids.split(",")));
        java.util.Collections.sort(out);
        return out;
    }

    @Test
    public void bookingNeedsGuestsAndDatesAndTakenDaysAreRefused() {
        server.signIn("13800000001");
        OrderToFillInActivity a = fillIn();
        // The guest check comes first; the guest list's result is then given by hand as one id
        // with insurance 1, which the form shows as one guest with insurance.
        click(a.findViewById(R.id.fill_pay_btn));
        assertEquals("请选择入住人", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.order_add_number_ll));
        shadowOf(a).receiveResult(next(a, ListUserRelevantActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("id", "1,").putExtra("insurance", "1"));
        assertEquals("已添加1人/已添加保险", text(a, R.id.check_in_tv));
        click(a.findViewById(R.id.fill_pay_btn));
        // The date check follows the guest check.
        waitToast("请选择入住和离店日期");
        pickDates(a, "2027-1-14", "2027-1-16");
        click(a.findViewById(R.id.fill_pay_btn));
        // Dates the backend already holds are refused, and no screen is started.
        waitToast("所选日期已被预订，请重新选择");
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void guestsAreAddedEditedAndDeleted() {
        server.signIn("13800000001");
        // Started with an empty usernum, insurance 0 and a guest limit of 4.
        Intent intent = new Intent().putExtra("usernum", "").putExtra("insurance", "0").putExtra("safe", "意外险").putExtra("livenum", "4");
        ListUserRelevantActivity list = start(ListUserRelevantActivity.class, intent);
        ViewGroup rows = list.findViewById(R.id.adduser_list_rv);
        BackendRule.waitUntil("the guests", () -> rows.getChildCount() == 2);

        click(list.findViewById(R.id.adduser_ll));
        Intent add = next(list, AddUserRelevantActivity.class);
        AddUserRelevantActivity form = start(AddUserRelevantActivity.class, add);
        type(form.findViewById(R.id.user_name_et), "林晓");
        click(form.findViewById(R.id.user_man_tv));
        click(form.findViewById(R.id.user_adult_tv));
        // A seven-digit phone number is refused; the full number then adds the guest.
        type(form.findViewById(R.id.user_phone_et), "1380000");
        type(form.findViewById(R.id.user_card_et), "532901198803150043");
        click(form.findViewById(R.id.user_btn_et));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(form.findViewById(R.id.user_phone_et), "13800000009");
        click(form.findViewById(R.id.user_btn_et));
        waitToast("添加成功");
        assertTrue(form.isFinishing());
        // The form finishes without a result; delivering RESULT_CANCELED to the list is enough to
        // make it reload, as the third row shows.
        shadowOf(list).receiveResult(add, Activity.RESULT_CANCELED, null);
        BackendRule.waitUntil("the new guest", () -> rows.getChildCount() == 3);
        // A row shows the name and gender separated by three tab characters.
        assertTrue(texts(rows).contains("林晓\t\t\t男"));

        // Each row's amend button opens the same form, filled with that guest's data.
        click(row(rows, "13800000009").findViewById(R.id.add_amend_tv));
        Intent edit = next(list, AddUserRelevantActivity.class);
        form = start(AddUserRelevantActivity.class, edit);
        assertEquals("13800000009", text(form, R.id.user_phone_et));
        type(form.findViewById(R.id.user_name_et), "林晓晓");
        click(form.findViewById(R.id.user_woman_tv));
        click(form.findViewById(R.id.user_btn_et));
        waitToast("修改成功");
        shadowOf(list).receiveResult(edit, Activity.RESULT_CANCELED, null);
        BackendRule.waitUntil("the edit", () -> texts(rows).contains("林晓晓\t\t\t女"));

        // A long press opens a confirm popup; confirming deletes the guest from the store and the
        // list returns to two rows.
        row(rows, "13800000009").performLongClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm_confirm));
        waitToast("删除成功");
        assertEquals(2, rows.getChildCount());
        assertNull(server.backend().store().find("relevants", "name", "林晓晓"));
    }

    @Test
    public void unverifiedMemberIsSentToCardValidation() throws Exception {
        server.signIn("13800000002");
        OrderToFillInActivity a = fillIn();
        // This member's deposit is refunded at checkout rather than waived.
        assertEquals("(退房返还)", text(a, R.id.tv_deposit_detail));
        click(a.findViewById(R.id.order_add_number_ll));
        // Adding guests is blocked until identity is verified; the dialog's button opens card
        // validation and closes the dialog.
        assertEquals("身份未认证", ShadowToast.getTextOfLatestToast());
        Dialog gate = ShadowDialog.getLatestDialog();
        click(gate.findViewById(R.id.ad_zm_sf));
        Intent validate = next(a, CardValidateActivity.class);
        assertFalse(gate.isShowing());
        CardValidateActivity v = start(CardValidateActivity.class, validate);
        // The validation screen's loading dialog closing means its member data has arrived.
        BackendRule.waitUntil("the member", () -> !ShadowDialog.getLatestDialog().isShowing());
        type(v.findViewById(R.id.card_name), "苏小鱼");
        type(v.findViewById(R.id.card_number), "350203199511080032");
        // Front and back photos each go through their own picker round trip.
        click(v.findViewById(R.id.card_positive));
        pickImages(v, "front.png");
        click(v.findViewById(R.id.card_instead));
        pickImages(v, "back.png");
        click(v.findViewById(R.id.card_confirm_btn));
        BackendRule.waitUntil("the upload", v::isFinishing);
        // The validation screen's result is handed back to the form before the next attempt to add
        // guests.
        shadowOf(a).receiveResult(validate, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        server.quiet();
        click(a.findViewById(R.id.order_add_number_ll));
        // After the upload, the same entry reports that the review is still pending.
        assertEquals("认证审核中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderFillOrderScreenBooksAndOpensPayment() {
        server.signIn("13800000001");
        // The older form takes the whole house as a serialized HouseDetail extra rather than an
        // id.
        HouseDetail house = new Gson().fromJson("{\"id\": \"2\", \"title\": \"运河旁的老宅\", \"price\": \"268\", \"deposit\": 100, \"unit\": \"1\","
                + " \"livenum\": \"2\", \"roomnum\": \"1\", \"insurance_fee\": \"500000\", \"point\": \"0\", \"point_fee\": \"0\", \"cost\": \"356.50\"}", HouseDetail.class);
        FillOrderActivity a = start(FillOrderActivity.class, new Intent().putExtra("housedetail", house));
        click(a.findViewById(R.id.order_update_btn));
        Intent calendar = next(a, CalendarActivity.class);
        shadowOf(a).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("go", "2027-4-1").putExtra("out", "2027-4-3"));
        // The bill option is stored on the order as hasbill 1.
        click(a.findViewById(R.id.im_hasbill));
        click(a.findViewById(R.id.fill_pay_btn));
        BackendRule.waitUntil("the payment screen", () -> started(a, PaymentActivity.class));
        assertEquals("提交订单成功", ShadowToast.getTextOfLatestToast());
        Intent pay = next(a, PaymentActivity.class);
        // This screen passes the order number as orderno rather than htradeno.
        assertEquals("636.00", pay.getStringExtra("total"));
        JsonObject o = order(server, pay.getStringExtra("orderno"));
        assertEquals("636.00", Store.text(o, "total"));
        assertEquals("1", Store.text(o, "hasbill"));
        assertEquals("2027-04-03", Store.text(o, "outtime"));

        // a payment that succeeds hands this order's number on and closes the form
        TradeNoListener listener = new TradeNoListener();
        // The listener is registered only around the post. EventBus delivers on the posting thread
        // by default, so the TransTradeNoEvent the form posts in response to SUCCESS has arrived
        // before unregister.
        EventBus.getDefault().register(listener);
        EventBus.getDefault().post(PayStatusEvent.SUCCESS);
        EventBus.getDefault().unregister(listener);
        assertEquals(pay.getStringExtra("orderno"), listener.tradeNo);
        assertTrue(a.isFinishing());
    }

    public static class TradeNoListener {
        String tradeNo;

        @Subscribe
        public void onEvent(TransTradeNoEvent event) {
            tradeNo = event.getmTradeNo();
        }
    }

    @Test
    public void ordersTabListsTheMembersOrdersAndDeletesAFinishedOne() {
        server.signIn("13800000001");
        // A stored order is copied under the store's lock and given a new trade number and status
        // 2, so any code synchronizing on the store never sees it partly changed.
        synchronized (server.backend().store()) {
            JsonObject paid = order(server, "H202612150001").deepCopy();
            paid.addProperty("htradeno", "H202612170008");
            paid.addProperty("status", "2");
            server.backend().store().insert("orders", paid);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // fragmentView also searches child fragment managers, where the list fragment may sit.
        click(home.findViewById(R.id.order_atv));
        ViewGroup all = fragmentView(home, com.calsalia.wealth.order.OrderListFragment.class).findViewById(R.id.recyclerview);
        // The cancelled label showing is taken as the sign that the list has loaded.
        BackendRule.waitUntil("the orders", () -> texts(all).contains("已取消"));
        List<String> shown = texts(all);
        for (String s : new String[]{"待支付", "待入住", "已入住", "待评价", "已评价", "¥536.00", "杭州拱墅区运河旁的老宅", "03.10-03.12"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertFalse(shown.contains("¥976.00"));
        // Rows awaiting payment and paid rows hide the delete button; the cancelled row shows it,
        // and deleting removes that order from the store.
        assertEquals(View.GONE, row(all, "待支付").findViewById(R.id.tv_order_delete).getVisibility());
        assertEquals(View.GONE, row(all, "已支付").findViewById(R.id.tv_order_delete).getVisibility());
        click(row(all, "已取消").findViewById(R.id.tv_order_delete));
        BackendRule.waitUntil("the delete", () -> !texts(all).contains("已取消"));
        assertNull(order(server, "H202612120006"));

        // Rows open different screens by state, each given its order's trade number.
        click(row(all, "待支付"));
        assertEquals("H202612150001", next(home, OrderUnPayActivity.class).getStringExtra("htradeno"));
        click(row(all, "已入住"));
        assertEquals("H202612010003", next(home, OrderLiveActivity.class).getStringExtra("htradeno"));
    }

    @Test
    public void orderScreenTabsListOrdersByState() {
        server.signIn("13800000001");
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.viewPager);
        // setCurrentItem(4, false) moves straight to the fifth page without animation.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Each pair links a tab's fragment class with the one amount only its list should show.
        Object[][] tabs = {{OrderUnPayFragment.class, "¥536.00"}, {OrderUnLiveFragment.class, "¥1164.00"},
                {OrderLiveFragment.class, "¥1832.00"}, {OrderCommentFragment.class, "¥1376.00"}};
        for (Object[] tab : tabs) {
            @SuppressWarnings("unchecked")
            View v = fragmentView(a, (Class<? extends Fragment>) tab[0]);
            BackendRule.waitUntil(tab[0] + " list", () -> texts(v).contains(tab[1]));
            List<String> shown = texts(v);
            // Each list must contain its own amount and none of the others, so ¥984.00, which is
            // no tab's own amount, must not appear in any of them.
            for (String other : new String[]{"¥536.00", "¥1164.00", "¥1832.00", "¥1376.00", "¥984.00"}) {
                assertEquals(other + " in " + shown, other.equals(tab[1]), shown.contains(other));
            }
        }
    }

    @Test
    public void leavingTheOrderScreenWhileItsListsLoadDropsTheAnswers() {
        server.signIn("13800000001");
        // The screen is built, paged and destroyed inside holding; the test has no assertion of
        // its own and passes when this teardown throws nothing.
        server.holding(() -> {
            org.robolectric.android.controller.ActivityController<OrderActivity> screen =
                    Robolectric.buildActivity(OrderActivity.class).setup();
            ((android.support.v4.view.ViewPager) screen.get().findViewById(R.id.viewPager)).setCurrentItem(4, false);
            shadowOf(Looper.getMainLooper()).idle();
            screen.pause().stop().destroy();
        });
    }

    @Test
    public void unpaidOrderShowsGoesToPayAndIsCancelled() {
        server.signIn("13800000001");
        OrderUnPayActivity a = start(OrderUnPayActivity.class, new Intent().putExtra("htradeno", "H202612150001"));
        BackendRule.waitUntil("the order", () -> "H202612150001".equals(text(a, R.id.order_number)));
        assertEquals("待支付", text(a, R.id.order_status));
        assertEquals("杭州拱墅区运河旁的老宅", text(a, R.id.order_title));
        assertEquals("2027.03.10-2027.03.12", text(a, R.id.order_time));
        assertEquals("¥536.00", text(a, R.id.tv_total));
        assertEquals("押金已免", text(a, R.id.tv_deposit));
        // One guest with insurance is shown in the same form the booking screen uses.
        assertEquals("已添加1人/已添加保险", text(a, R.id.order_username));

        // Payment gets the two-decimal total and the order's trade number.
        click(a.findViewById(R.id.order_pay_btns));
        Intent pay = next(a, PaymentOfAnOrderActivity.class);
        assertEquals("536.00", pay.getStringExtra("total"));
        assertEquals("H202612150001", pay.getStringExtra("htradeno"));
        assertEquals("356.50", pay.getStringExtra("leftamount"));

        // The top-right button opens a confirm popup; confirming cancels the order, stores status
        // 3 and closes the screen.
        click(a.findViewById(R.id.right_relativeLayout));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm_confirm));
        waitToast("订单取消成功");
        assertTrue(a.isFinishing());
        assertEquals("3", Store.text(order(server, "H202612150001"), "status"));
    }

    @Test
    public void orderStateRulesAreKept() {
        server.signIn("13800000001");
        OrderUnPayActivity a = start(OrderUnPayActivity.class, new Intent().putExtra("htradeno", "H202612100002"));
        BackendRule.waitUntil("the order", () -> "H202612100002".equals(text(a, R.id.order_number)));
        // Cancelling an order that is not awaiting payment is refused, and the screen stays open.
        click(a.findViewById(R.id.right_relativeLayout));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm_confirm));
        waitToast("只有待支付的订单可以取消");
        assertFalse(a.isFinishing());
        // For this trade number the backend answers that the order does not exist, seen only as a
        // toast.
        OrderUnPayActivity other = start(OrderUnPayActivity.class, new Intent().putExtra("htradeno", "H202612160007"));
        BackendRule.waitUntil("the refusal", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void liveOrderChecksOutAndTheStayIsReviewedWithImages() throws Exception {
        server.signIn("13800000001");
        OrderLiveActivity live = start(OrderLiveActivity.class, new Intent().putExtra("htradeno", "H202612010003"));
        // Checkout is shown first while the stay is underway; it sets the stored status to 8.
        BackendRule.waitUntil("the order", () -> "已入住".equals(text(live, R.id.live_status)));
        assertEquals("离店", text(live, R.id.order_evaluate_btn));
        assertEquals("2026.12.15-2026.12.19", text(live, R.id.live_time));
        click(live.findViewById(R.id.order_evaluate_btn));
        waitToast("离店成功");
        assertTrue(live.isFinishing());
        assertEquals("8", Store.text(order(server, "H202612010003"), "status"));

        // Reopening the same order shows the to-review state, and the same button now starts the
        // comment screen for home 3.
        OrderLiveActivity review = start(OrderLiveActivity.class, new Intent().putExtra("htradeno", "H202612010003"));
        BackendRule.waitUntil("the order", () -> "待评价".equals(text(review, R.id.live_status)));
        click(review.findViewById(R.id.order_evaluate_btn));
        Intent comment = next(review, CommentOnActivity.class);
        assertEquals("3", comment.getStringExtra("homeid"));
        CommentOnActivity c = start(CommentOnActivity.class, comment);
        // Empty content is checked before satisfaction.
        click(c.findViewById(R.id.evaluate_btn));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        type(c.findViewById(R.id.evaluate_edt_context), "院子很美，推窗就是洱海。");
        click(c.findViewById(R.id.evaluate_btn));
        assertEquals("请选择满意度!", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.rb_environment, R.id.rb_serve, R.id.rb_sanitation, R.id.rb_traffic}) {
            View bar = c.findViewById(id);
            // A touch just inside each bar's right edge sets it to its top value, so environment
            // reads 5.0.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 5, 0));
            if (id == R.id.rb_environment) {
                // After only the first bar is set, submitting still fails; reset clears the old
                // toast so this assertion sees a new one.
                ShadowToast.reset();
                click(c.findViewById(R.id.evaluate_btn));
                assertEquals("请选择满意度!", ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals("5.0", text(c, R.id.tv_environment));
        android.support.v7.widget.RecyclerView grid = c.findViewById(R.id.evaluate_recycler);
        // The first grid cell opens the picker; three images are picked and the first is deleted,
        // leaving an adapter count of 3 while two images are stored.
        click(grid.getChildAt(0).findViewById(R.id.grid_image_iv));
        pickImages(c, "a.png", "b.png", "c.png");
        click(grid.getChildAt(0).findViewById(R.id.grid_image_delete));
        assertEquals(3, grid.getAdapter().getItemCount());
        click(c.findViewById(R.id.evaluate_btn));
        // Success shows the share dialog; the review is stored with status 9, the text, two images
        // and a satisfaction of 5.
        BackendRule.waitUntil("the share dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.layout_share_weChat) != null);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("9", Store.text(order(server, "H202612010003"), "status"));
        JsonObject stored = server.backend().store().find("comments", "htradeno", "H202612010003");
        assertEquals("院子很美，推窗就是洱海。", Store.text(stored, "content"));
        assertEquals(2, stored.getAsJsonArray("image").size());
        assertEquals("5", Store.text(stored, "satisfaction"));

        // Sharing fails in the test run, which is reported by a toast and then closes the comment
        // screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share_weChat));
        waitToast("WEIXIN 分享失败啦");
        assertTrue(c.isFinishing());
    }

    @Test
    public void reviewedOrderSharesAndEvaluateShowsAnOrder() {
        server.signIn("13800000001");
        // Storage permission is granted first so sharing is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderLiveActivity live = start(OrderLiveActivity.class, new Intent().putExtra("htradeno", "H202609150005"));
        BackendRule.waitUntil("the order", () -> "已评价".equals(text(live, R.id.live_status)));
        click(live.findViewById(R.id.order_share));
        BackendRule.waitUntil("the share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share_qq));
        waitToast(" 分享失败");

        // EvaluateActivity also shows an order's details, here for an order still awaiting
        // check-in.
        EvaluateActivity e = start(EvaluateActivity.class, new Intent().putExtra("htradeno", "H202612100002"));
        BackendRule.waitUntil("the order", () -> "待入住".equals(text(e, R.id.live_status)));
        assertEquals("H202612100002", text(e, R.id.order_tradeno));
        assertEquals("2027.01.20-2027.01.23", text(e, R.id.live_time));
    }
}

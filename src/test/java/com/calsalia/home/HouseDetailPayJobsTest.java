/*
 * Drives the house detail screen, its booking calendar and two payment screens under Robolectric
 * against the backend that BackendRule runs, then checks both what the screens show and the rows
 * they leave in its store. Each test seeds orders into the store, opens screens through the
 * Screens helpers, follows the intents they start with next() or request(), and hands results back
 * with back() or receiveResult. The payment tests all share one order, H-pay, created by order(),
 * and they read its status, member 1's wallet and points, and coupon 1's status afterwards. Dates
 * come from the today() and date() helpers of HouseListJobsTest, so both files format days the
 * same way.
 */
package com.calsalia.home;

import static com.calsalia.BackendRule.waitUntil;
import static com.calsalia.home.HouseListJobsTest.date;
import static com.calsalia.home.HouseListJobsTest.day;
import static com.calsalia.home.HouseListJobsTest.today;
import static com.calsalia.home.Screens.back;
import static com.calsalia.home.Screens.click;
import static com.calsalia.home.Screens.layout;
import static com.calsalia.home.Screens.next;
import static com.calsalia.home.Screens.nextScreen;
import static com.calsalia.home.Screens.open;
import static com.calsalia.home.Screens.request;
import static com.calsalia.home.Screens.row;
import static com.calsalia.home.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.calsalia.BackendRule;
import com.calsalia.MyApplication;
import com.calsalia.NewsViewPagerActivity;
import com.calsalia.R;
import com.calsalia.account.LoginActivity;
import com.calsalia.account.PayPasswordActivity;
import com.calsalia.backend.Store;
import com.calsalia.home.house.FacilityActivity;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.entity.HouseDetail;
import com.calsalia.home.house.PaymentActivity;
import com.calsalia.home.house.PaymentOfAnOrderActivity;
import com.calsalia.home.house.calenders.CalendarActivity;
import com.calsalia.housekeeper.IslandersEvaluationActivity;
import com.calsalia.wealth.order.OrderLiveActivity;
import com.calsalia.wealth.order.OrderToFillInActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A house's detail, and paying for an order. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailPayJobsTest {

    /**
     * The rule gives each test a backend and store of its own; tests insert rows before opening a
     * screen and read the same rows afterwards, so an assertion sees exactly what the screen sent.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void clearScreenStatics() {
        // Runs before every test so that whatever the Screens helpers keep statically from one
        // test cannot leak into the next.
        Screens.reset();
    }

    private HouseDetailActivity detail(String id) {
        // The id travels as the string extra "id"; the screen fills itself in later, so the helper
        // waits for a non-empty address before any caller reads or clicks it.
        HouseDetailActivity detail = open(HouseDetailActivity.class, new Intent().putExtra("id", id));
        waitUntil("the house", () -> !text(detail, R.id.detail_address).isEmpty());
        return detail;
    }

    private JsonObject order(String total) {
        // Every payment test uses trade number H-pay for member 1 and home 4, staying from 40 to
        // 41 days ahead; only the total changes. The tests later read the status from the returned
        // object and expect it to reflect what the payment screen did.
        JsonObject order = new JsonObject();
        order.addProperty("htradeno", "H-pay");
        order.addProperty("memberid", 1);
        order.addProperty("homeid", 4);
        order.addProperty("status", "1");
        order.addProperty("intime", date(today(40)));
        order.addProperty("outtime", date(today(41)));
        order.addProperty("total", total);
        order.addProperty("couponfee", "");
        return server.backend().store().insert("orders", order);
    }

    /** Waits until the stand-in has answered a third-party payment of the order with its pay parameters. */
    private void prepaid(String paytype) {
        waitUntil("the pay parameters", () -> {
            // The poll holds the store's lock while it reads. It ends as soon as a prepays row for
            // the paytype exists: in these tests "2" follows the default channel and "1" follows
            // the selectAlipay button.
            synchronized (server.backend().store()) {
                return server.backend().store().find("prepays", "paytype", paytype) != null;
            }
        });
    }

    private JsonObject member() {
        // Member 1 owns the orders that order() makes; the payment tests read its leftamount and
        // point after paying.
        return server.backend().store().find("members", "id", "1");
    }

    /** The stand-in's house with its images, facilities, reviews and busy days; share, calendar and booking. */
    @Test
    public void houseDetailShowsTheHouseAndLeadsOn() {
        // An order on house 1 with status "2" covering today to tomorrow is what makes today's
        // calendar cell end with 已满 further down.
        JsonObject busy = new JsonObject();
        busy.addProperty("homeid", 1);
        busy.addProperty("status", "2");
        busy.addProperty("intime", date(today(0)));
        busy.addProperty("outtime", date(today(1)));
        server.backend().store().insert("orders", busy);
        HouseDetailActivity detail = detail("1");
        assertEquals("西湖边的小院", text(detail, R.id.detail_address));
        assertEquals("¥388", text(detail, R.id.detail_price));
        assertEquals("1/3", text(detail, R.id.detail_count));
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.detail_facility)).getAdapter().getItemCount());
        assertEquals("查看全部2条评论", text(detail, R.id.detail_evaluate_btn));
        assertEquals("离断桥很近，房东很热情。", text(detail, R.id.detail_evaluate_content));
        assertTrue(day(detail.findViewById(R.id.dpv_calendar), today(0)).getText().toString().endsWith("已满"));

        // The image strip's first child holds the images, and it must be laid out before its first
        // image can be clicked; the gallery then receives all three images, matching the 1/3
        // counter.
        ViewGroup images = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.house_item_image)).getChildAt(0);
        layout(images);
        click(images.getChildAt(0));
        Intent gallery = next();
        assertEquals(NewsViewPagerActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(3, ((List<?>) gallery.getSerializableExtra("list")).size());

        click(detail.findViewById(R.id.facility_btn));
        Intent facilities = next();
        assertEquals(FacilityActivity.class.getName(), facilities.getComponent().getClassName());
        assertEquals(4, ((List<?>) facilities.getSerializableExtra("data")).size());
        click(detail.findViewById(R.id.detail_evaluate_btn));
        Intent reviews = next();
        assertEquals(IslandersEvaluationActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("1", reviews.getStringExtra("homeid"));

        // Storage permission is granted beforehand so the share button opens the share panel; the
        // test only checks the failure toast from the first share target.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(detail.findViewById(R.id.house_toobar).findViewById(R.id.right_relativeLayout));
        waitUntil("the share panel", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(share.getContentView().findViewById(R.id.share_weChat_linear));
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());

        // With the call permission granted, the contact button opens a popup showing the house's
        // phone number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.hd_connect_tv));
        PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("0000-0000-0000", text(call.getContentView(), R.id.call_tel));

        // Without a signed-in member, booking toasts and starts login. After signing in, the test
        // opens a new detail screen and books from that one, and the fill-in screen receives the
        // whole HouseDetail as the housedetail extra.
        click(detail.findViewById(R.id.pay_btn));
        assertEquals("请先登录系统", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextScreen());
        server.signIn("13800000001");
        HouseDetailActivity again = detail("1");
        click(again.findViewById(R.id.pay_btn));
        Intent book = next();
        assertEquals(OrderToFillInActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1", ((HouseDetail) book.getSerializableExtra("housedetail")).getId());
    }

    /** The house calendar refuses busy days, ranges over them and stays over 30 days, and returns a good range. */
    @Test
    public void houseCalendarRefusesBusyDaysAndLongStays() {
        // House 2 is taken for the night from day 4 to day 5, so the calendar has to refuse that
        // day and any range across it.
        JsonObject busy = new JsonObject();
        busy.addProperty("homeid", 2);
        busy.addProperty("status", "6");
        busy.addProperty("intime", date(today(4)));
        busy.addProperty("outtime", date(today(5)));
        server.backend().store().insert("orders", busy);
        HouseDetailActivity detail = detail("2");
        // The calendar is started for a result; the same intent is reused below to open a second
        // calendar, and back() finally hands the chosen range to the detail screen.
        click(detail.findViewById(R.id.calender_btn));
        Intent ask = request(detail);
        CalendarActivity calendar = open(ask);
        View picker = calendar.findViewById(R.id.dpv_calendar);
        // The picker is laid out again on each poll, because its cells only exist once the adapter
        // has been set and the view laid out.
        waitUntil("the busy days", () -> {
            layout(picker);
            return ((RecyclerView) picker).getAdapter() != null;
        });
        assertTrue(day(picker, today(4)).getText().toString().endsWith("已满"));
        // A busy day cannot start a stay.
        click(day(picker, today(4)));
        assertEquals("选择日期异常!", ShadowToast.getTextOfLatestToast());
        // Day 6 starts a range and day 40 would end it 34 nights later, past the 30-day limit, so
        // it is refused. Day 6 stays the start, and day 8 closes a 2-night range that the result
        // returns as go and out.
        click(day(picker, today(6)));
        click(day(picker, today(40)));
        assertEquals("选择日期异常!", ShadowToast.getTextOfLatestToast());
        click(day(picker, today(8)));
        assertEquals(date(today(6)), shadowOf(calendar).getResultIntent().getStringExtra("go"));
        assertEquals(date(today(8)), shadowOf(calendar).getResultIntent().getStringExtra("out"));
        CalendarActivity across = open(ask);
        View days = across.findViewById(R.id.dpv_calendar);
        waitUntil("the busy days", () -> ((RecyclerView) days).getAdapter() != null);
        // The toast is cleared so the check below can only pass on a new refusal: the range from
        // day 2 to day 6 crosses the busy nights 4 to 5.
        ShadowToast.reset();
        click(day(days, today(2)));
        click(day(days, today(6)));
        assertEquals("选择日期异常!", ShadowToast.getTextOfLatestToast());
        // Once the result is back, the detail screen's own calendar marks the chosen start day
        // with 入住.
        back(detail, ask, calendar);
        assertTrue(day(detail.findViewById(R.id.dpv_calendar), today(6)).getText().toString().endsWith("入住"));
    }

    private PaymentOfAnOrderActivity payment(String total, String haspaypass) {
        // leftamount 356.50 is the wallet balance that every total below is measured against;
        // haspaypass "1" means a pay password exists, while "0" makes the first payment ask for
        // one.
        return open(PaymentOfAnOrderActivity.class, new Intent().putExtra("total", total).putExtra("htradeno", "H-pay")
                .putExtra("leftamount", "356.50").putExtra("contract", "").putExtra("haspaypass", haspaypass));
    }

    /** opens the voucher screen from the payment, takes the ¥50 voucher and comes back */
    private void pickVoucher(PaymentOfAnOrderActivity pay) {
        // The voucher list must hold both of the member's vouchers before the ¥50 row is clicked;
        // that is coupon 1, whose status the tests check after paying.
        click(pay.findViewById(R.id.order_voucher_ll));
        Intent pick = request(pay);
        Activity vouchers = open(pick);
        RecyclerView list = vouchers.findViewById(R.id.voucher_rv);
        waitUntil("the vouchers", () -> list.getAdapter().getItemCount() == 2);
        click(row(list, "¥50"));
        back(pay, pick, vouchers);
    }

    /** Wallet and voucher change the total; the contract box must be ticked; WeChat and Alipay leave the order unpaid. */
    @Test
    public void walletAndVoucherChangeTheTotalAndThirdPartiesLeaveItUnpaid() {
        server.signIn("13800000001");
        JsonObject order = order("536.00");
        PaymentOfAnOrderActivity pay = payment("536.00", "1");
        assertEquals("¥536.00", text(pay, R.id.tv_total));
        // The wallet toggle subtracts the balance: 536.00 − 356.50 = 179.50. A second click puts
        // 536.00 back.
        click(pay.findViewById(R.id.im_hasusecost));
        assertEquals("¥179.50", text(pay, R.id.tv_total));
        click(pay.findViewById(R.id.im_hasusecost));
        assertEquals("¥536.00", text(pay, R.id.tv_total));

        // The ¥50 voucher gives 536.00 − 50 = 486.00. Turning the wallet on and picking the
        // voucher again gives 486.00 − 356.50 = 129.50, and turning the wallet off returns to
        // 486.00.
        pickVoucher(pay);
        assertEquals("-¥50.0", text(pay, R.id.tv_invoice_pic));
        assertEquals("¥486.00", text(pay, R.id.tv_total));
        click(pay.findViewById(R.id.im_hasusecost));
        pickVoucher(pay);
        assertEquals("¥129.50", text(pay, R.id.tv_total));
        click(pay.findViewById(R.id.im_hasusecost));
        assertEquals("¥486.00", text(pay, R.id.tv_total));

        // The flag is cleared so the first press can show that nothing was sent while the contract
        // box was unticked. Ticking it again lets the press start the default channel, which sets
        // the flag to LJZF and records a prepay of type 2.
        MyApplication.setWxFlag("");
        click(pay.findViewById(R.id.im_contract));
        click(pay.findViewById(R.id.fill_pay_btn));
        assertEquals("", MyApplication.getWxFlag());
        click(pay.findViewById(R.id.im_contract));
        click(pay.findViewById(R.id.fill_pay_btn));
        waitUntil("the WeChat request", () -> "LJZF".equals(MyApplication.getWxFlag()));
        prepaid("2");
        // The selectAlipay button switches the channel, so the next press records a prepay of type
        // 1.
        click(pay.findViewById(R.id.selectAlipay_imageView));
        click(pay.findViewById(R.id.fill_pay_btn));
        prepaid("1");
        // Neither channel changes anything: the order stays at "1", the wallet at 356.50 and
        // coupon 1 at "0", and no result AlertDialog appears.
        assertEquals("1", Store.text(order, "status"));
        assertEquals("356.50", Store.text(member(), "leftamount"));
        assertEquals("0", Store.text(server.backend().store().find("coupons", "id", "1"), "status"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** When the wallet covers what the voucher leaves, the pay password is set if missing, checked, and the paid order opens. */
    @Test
    public void walletPaysWithThePayPasswordAndOpensTheOrder() {
        server.signIn("13800000001");
        JsonObject order = order("400.00");
        PaymentOfAnOrderActivity pay = payment("400.00", "0");
        // The voucher leaves 400.00 − 50 = 350.00, which the wallet's 356.50 covers, so the total
        // shown is 0.00.
        pickVoucher(pay);
        click(pay.findViewById(R.id.im_hasusecost));
        assertEquals("¥0.00", text(pay, R.id.tv_total));
        // With haspaypass "0", paying first asks PayPasswordActivity for a password; handing back
        // RESULT_OK lets the next press go on to the password panel.
        click(pay.findViewById(R.id.fill_pay_btn));
        Intent set = request(pay);
        assertEquals(PayPasswordActivity.class.getName(), set.getComponent().getClassName());
        shadowOf(pay).receiveResult(set, Activity.RESULT_OK, null);

        click(pay.findViewById(R.id.fill_pay_btn));
        Dialog panel = ShadowDialog.getLatestDialog();
        // The panel's field is found by walking its view tree. Setting the text is all the test
        // does to submit it, and a wrong password leaves the order at status "1".
        EditText password = find(panel.getWindow().getDecorView());
        password.setText("654321");
        waitUntil("the answer", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Store.text(order, "status"));

        click(pay.findViewById(R.id.fill_pay_btn));
        // The field taken from the first panel is reused for the second attempt; the correct
        // password ends in a result AlertDialog.
        password.setText("123456");
        waitUntil("the result", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm button starts several screens, so the loop skips intents until the
        // OrderLiveActivity one. An intent without a component maps to an empty name, which never
        // matches.
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent paid = next();
        while (!OrderLiveActivity.class.getName().equals(paid.getComponent() == null ? "" : paid.getComponent().getClassName())) {
            paid = next();
        }
        assertEquals("H-pay", paid.getStringExtra("htradeno"));
        // Paying sets the order to "6", leaves 356.50 − 350.00 = 6.50 in the wallet and marks
        // coupon 1 as "1".
        assertEquals("6", Store.text(order, "status"));
        assertEquals("6.50", Store.text(member(), "leftamount"));
        assertEquals("1", Store.text(server.backend().store().find("coupons", "id", "1"), "status"));
    }

    private static EditText find(View view) {
        // A depth-first search that returns the first EditText in child order, or null when there
        // is none. The loop condition stops at once for views that are not ViewGroups.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void press(Activity screen, int key) {
        // A full key press is a down event followed by an up event; idling the main looper
        // afterwards runs whatever the screen posted, before the caller asserts.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The older PaymentActivity, started by intent: the wallet alone wants the pay password it can't give; points and wallet bring the total to 0, which pays. */
    @Test
    public void olderPaymentUsesPointsAndWallet() {
        server.signIn("13800000001");
        JsonObject order = order("300.00");
        // This screen takes the trade number as orderno. Its 1280 points are worth 12.80, so the
        // points alone give 300.00 − 12.80 = 287.20. The wallet's 356.50 covers that, which gives
        // 0.00.
        PaymentActivity pay = open(PaymentActivity.class, new Intent().putExtra("total", "300.00").putExtra("point", "1280")
                .putExtra("point_fee", "12.80").putExtra("leftamount", "356.50").putExtra("contract", "").putExtra("orderno", "H-pay"));
        assertEquals("可使用1280积分抵12.80元", text(pay, R.id.tv_hasusepoint));
        click(pay.findViewById(R.id.im_hasusepoint));
        assertEquals("¥287.20", text(pay, R.id.tv_total));
        click(pay.findViewById(R.id.im_hasusecost));
        assertEquals("¥0.00", text(pay, R.id.tv_total));
        click(pay.findViewById(R.id.im_hasusecost));
        assertEquals("¥287.20", text(pay, R.id.tv_total));
        click(pay.findViewById(R.id.selectAlipay_imageView));
        click(pay.findViewById(R.id.fill_pay_btn));
        // The selectAlipay channel records a prepay of type 1 and leaves the order at status "1".
        prepaid("1");
        assertEquals("1", Store.text(order, "status"));

        // A second screen from the same intent starts with neither points nor wallet ticked, so
        // only the wallet is applied here.
        PaymentActivity walletOnly = open(PaymentActivity.class, pay.getIntent());
        click(walletOnly.findViewById(R.id.im_hasusecost));
        click(walletOnly.findViewById(R.id.fill_pay_btn));
        waitUntil("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Store.text(order, "status"));
        // a volume key leaves the screen alone; the back key asks first and keeps it open
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup that was showing is still the latest one after a volume key. The back key
        // opens another popup and leaves the activity running.
        press(walletOnly, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertSame(shown, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        press(walletOnly, KeyEvent.KEYCODE_BACK);
        assertNotSame(shown, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(walletOnly.isFinishing());

        // Points and wallet together bring the total to 0.00, and this payment succeeds: the order
        // becomes "6", the points drop to 0, and the wallet keeps 356.50 − 287.20 = 69.30.
        PaymentActivity fresh = open(PaymentActivity.class, pay.getIntent());
        click(fresh.findViewById(R.id.im_hasusepoint));
        click(fresh.findViewById(R.id.im_hasusecost));
        click(fresh.findViewById(R.id.fill_pay_btn));
        waitUntil("the result", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", Store.text(order, "status"));
        assertEquals(0, member().get("point").getAsInt());
        assertEquals("69.30", Store.text(member(), "leftamount"));
    }
}

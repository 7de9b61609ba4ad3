/*
 * Drives the invoice screens under Robolectric against the BackendRule backend. A signed-in member
 * opens the invoice list from the home screen's tab bar, requests a paper invoice for a paid order
 * with its extra fields, and reads an issued invoice's details. Screens are chained by taking the
 * intent the current screen started and building the next activity from it. The extra-fields
 * screen is started for a result, so its result is handed back with receiveResult. Assertions
 * check both the texts on screen and the invoice records the backend store holds afterwards, and
 * openList and paperForm build the starting states the tests then vary.
 */
package com.calsalia.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calsalia.BackendRule;
import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.backend.Store;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G1: the invoice list, requesting a paper invoice with the extra fields, and an invoice's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class InvoiceJobsTest {

    /**
     * Each test gets its own rule instance because JUnit creates a new test object per test;
     * sign-ins and the store lookups in the assertions go through it.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Runs the main looper's queued tasks, so work posted by a click or tab change has happened
     * before the next step reads the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the next started intent, failing with the source screen's name if none was started
        // or if it targets another class. The new screen is built from that same intent so that
        // its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Sets the text directly, without key events; the cast needs the id to name a TextView or a
     * subclass such as EditText.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** 林海（13800000001）登录，从“我的”页的发票入口打开列表，等四个已付款订单出来 */
    private InvoiceActivity openList() {
        server.signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((AlphaTabsIndicator) home.findViewById(R.id.alphaIndicator)).setTabCurrenItem(4);
        idle();
        home.findViewById(R.id.invoice_llayout).performClick();
        InvoiceActivity list = next(home, InvoiceActivity.class);
        // The list fills asynchronously from the backend, so the screen is returned only once
        // exactly four titled rows are attached.
        BackendRule.waitUntil("the paid orders", () -> titles(list).size() == 4);
        return list;
    }

    private static List<String> titles(InvoiceActivity list) {
        // Only attached RecyclerView children are visited, so rows scrolled off screen would not
        // be counted; the tall screen set in @Config leaves room for all four rows. Children
        // without a title view are skipped.
        List<String> titles = new ArrayList<>();
        RecyclerView rows = list.findViewById(R.id.invoice_recycler);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.item_tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static TextView invoiceButton(InvoiceActivity list, String title) {
        RecyclerView rows = list.findViewById(R.id.invoice_recycler);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.item_tv_title);
            // Titles must match exactly; the first matching attached row's invoice button is
            // returned, and the AssertionError names the title when none matches.
            if (t != null && title.equals(t.getText().toString())) {
                return rows.getChildAt(i).findViewById(R.id.tv_invoice);
            }
        }
        throw new AssertionError("no order " + title);
    }

    /** 纸质发票、企业抬头，填好除地区外的必填项 */
    private static AddInvoiceActivity paperForm(Intent intent) {
        AddInvoiceActivity add = Robolectric.buildActivity(AddInvoiceActivity.class, intent).setup().get();
        // Paper is chosen before the title type, and each click is followed by idle, so each
        // choice is applied before text is typed into the fields.
        add.findViewById(R.id.btn_paper_invoice).performClick();
        idle();
        add.findViewById(R.id.tv_invoice_firm).performClick();
        idle();
        // Every required field except the area is typed here; the area comes from the picker
        // dialog, which each test opens itself.
        type(add, R.id.et_invtitle, "大理苍洱旅行社有限公司");
        type(add, R.id.et_invnumber, "91532901000000000B");
        type(add, R.id.et_invcontent, "住宿费");
        type(add, R.id.et_invoice_name, "林海");
        type(add, R.id.et_invoice_phone, "13800000001");
        type(add, R.id.et_invoice_detarea, "文三路100号");
        return add;
    }

    @Test
    public void theListShowsPaidOrdersAndAPaperInvoiceIsRequestedWithItsExtraFields() {
        InvoiceActivity list = openList();
        // The four paid orders must appear in exactly this order.
        assertEquals(Arrays.asList("曾厝垵海景房", "鼓浪屿上的老别墅", "洱海边的白族院子", "西湖边的小院"), titles(list));
        // An order that already has an invoice shows the issued label instead of the request
        // label.
        assertEquals("已开发票", invoiceButton(list, "西湖边的小院").getText().toString());
        TextView request = invoiceButton(list, "洱海边的白族院子");
        assertEquals("开发票", request.getText().toString());
        request.performClick();
        // The request button passes the order's trade number as the htradeno extra, and this
        // intent is reused to build the form.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("H202612010003", intent.getStringExtra("htradeno"));
        AddInvoiceActivity add = paperForm(intent);
        // The form shows the amount with a per-yuan suffix, while the backend later stores the
        // bare 1832.00.
        assertEquals("1832.00/元", text(add, R.id.et_invcost));

        add.findViewById(R.id.et_more).performClick();
        // The extra-fields screen is started for a result, so its intent comes from the for-result
        // queue and is paired with the returned result below.
        Intent moreIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        MoreInvoiceActivity more = Robolectric.buildActivity(MoreInvoiceActivity.class, moreIntent).setup().get();
        type(more, R.id.et_invoice_remark, "请寄到公司前台");
        type(more, R.id.et_invoice_relation, "大理市人民路1号 0872-2220000");
        type(more, R.id.et_invoice_bank, "农业银行大理分行 2345000000001");
        more.findViewById(R.id.btn_invoice).performClick();
        assertTrue(more.isFinishing());
        // Finishing does not deliver a result by itself under Robolectric; receiveResult passes
        // the code and data the extra screen set, and the form then labels the section as filled.
        shadowOf(add).receiveResult(moreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        assertEquals("已填写", text(add, R.id.et_more));

        add.findViewById(R.id.et_invoice_area).performClick();
        // The picker is confirmed with its default choice, so the test checks only that the area
        // has three hyphen-separated parts and then expects that same string in the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        String area = text(add, R.id.et_invoice_area);
        assertTrue(area, area.matches("[^-]+-[^-]+-[^-]+"));

        add.findViewById(R.id.btn_invoice).performClick();
        // Submission is asynchronous; the form finishes once the request has gone through, and the
        // invoice list is closed as well.
        BackendRule.waitUntil("the request", () -> add.isFinishing());
        assertEquals("发票申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
        JsonObject invoice = server.backend().store().find("invoices", "htradeno", "H202612010003");
        // The company title chosen in paperForm is stored as invtype 0; the personal title in the
        // next test is stored as 1.
        assertEquals("0", Store.text(invoice, "invtype"));
        assertEquals("1832.00", Store.text(invoice, "invcost"));
        assertEquals(area, Store.text(invoice, "area"));
        assertEquals("大理市人民路1号 0872-2220000", Store.text(invoice, "relation"));
        assertEquals("农业银行大理分行 2345000000001", Store.text(invoice, "bank"));
    }

    @Test
    public void theFormChecksItsFieldsAndThePersonalTitleIsSent() {
        server.signIn("13800000001");
        // The form is started directly with an id, a trade number and an amount, bypassing the
        // list.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddInvoiceActivity.class)
                .putExtra("id", "0").putExtra("htradeno", "H202610200004").putExtra("amount", "1356.00");
        // Each check starts from a freshly filled form with one field broken, so the toast comes
        // from that field's check alone.
        AddInvoiceActivity add = paperForm(intent);
        type(add, R.id.et_invtitle, "");
        add.findViewById(R.id.btn_invoice).performClick();
        assertEquals("输入发票抬头", ShadowToast.getTextOfLatestToast());

        add = paperForm(intent);
        // A seven-digit number fails the phone format check.
        type(add, R.id.et_invoice_phone, "1380000");
        add.findViewById(R.id.btn_invoice).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        add = paperForm(intent);
        add.findViewById(R.id.btn_electronic_invoice).performClick();
        assertEquals("暂不支持电子发票，请选择其他方式", ShadowToast.getTextOfLatestToast());

        // The extra-fields screen, built here without extras, refuses to close while the remark is
        // empty.
        MoreInvoiceActivity more = Robolectric.buildActivity(MoreInvoiceActivity.class).setup().get();
        more.findViewById(R.id.btn_invoice).performClick();
        assertEquals("请输入备注说明", ShadowToast.getTextOfLatestToast());

        AddInvoiceActivity personal = paperForm(intent);
        // Switching to a personal title after paperForm's company setup means the title is typed
        // again before the area is picked and the form is submitted.
        personal.findViewById(R.id.tv_invoice_personage).performClick();
        idle();
        type(personal, R.id.et_invtitle, "林海");
        personal.findViewById(R.id.et_invoice_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        personal.findViewById(R.id.btn_invoice).performClick();
        BackendRule.waitUntil("the request", personal::isFinishing);
        // Only the stored title type is checked; the personal title is stored as 1.
        assertEquals("1", Store.text(server.backend().store().find("invoices", "htradeno", "H202610200004"), "invtype"));
    }

    @Test
    public void theDetailsShowTheInvoiceAndItsExtraFields() {
        InvoiceActivity list = openList();
        invoiceButton(list, "西湖边的小院").performClick();
        DetailsInvoiceActivity details = next(list, DetailsInvoiceActivity.class);
        // Details load asynchronously, so a non-empty title is taken as the sign that the invoice
        // has arrived.
        BackendRule.waitUntil("the invoice", () -> text(details, R.id.tv_invtitle).length() > 0);
        assertEquals("杭州海风文化传播有限公司", text(details, R.id.tv_invtitle));
        assertEquals("已出发票", text(details, R.id.btn_invoice));
        assertEquals("浙江省-杭州市-西湖区", text(details, R.id.tv_invoice_area));
        // The company-title option is drawn selected because of the stored title type.
        assertTrue(details.findViewById(R.id.tv_invoice_firm).isSelected());
        details.findViewById(R.id.tv_more).performClick();
        // The extra fields open on a separate screen, built from the intent the details screen
        // started.
        DetailsMoreInvoiceActivity more = next(details, DetailsMoreInvoiceActivity.class);
        assertEquals("请随发票附入住明细", text(more, R.id.et_invoice_remark));
        assertEquals("杭州市西湖区文三路100号 0571-88880000", text(more, R.id.et_invoice_relation));
        assertEquals("招商银行杭州分行 571900000000001", text(more, R.id.et_invoice_bank));
    }
}

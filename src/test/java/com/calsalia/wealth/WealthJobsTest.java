/*
 * Robolectric tests drive the wallet, withdrawal, bank-card, rebate, collection, real-name and
 * cleaner-application screens against the backend held by BackendRule, then check both what the
 * screens show and the rows left in the backend's store. Each test signs in a seeded member by
 * phone number, builds the first activity and clicks through it with helpers shared from
 * OrderJobsTest. Each following screen is started from the intent the previous one launched.
 * Backend answers arrive asynchronously, so steps wait with BackendRule.waitUntil or waitToast
 * before asserting. Picker screens return their choice through receiveResult, called by hand with
 * the picker's result intent.
 */
package com.calsalia.wealth;

import static com.calsalia.wealth.OrderJobsTest.click;
import static com.calsalia.wealth.OrderJobsTest.next;
import static com.calsalia.wealth.OrderJobsTest.pickImages;
import static com.calsalia.wealth.OrderJobsTest.row;
import static com.calsalia.wealth.OrderJobsTest.rxClick;
import static com.calsalia.wealth.OrderJobsTest.start;
import static com.calsalia.wealth.OrderJobsTest.text;
import static com.calsalia.wealth.OrderJobsTest.texts;
import static com.calsalia.wealth.OrderJobsTest.type;
import static com.calsalia.wealth.OrderJobsTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.calsalia.BackendRule;
import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.account.WalletActivity;
import com.calsalia.backend.Store;
import com.calsalia.data.DatabaseManager;
import com.calsalia.wealth.back.AddBackCardActivity;
import com.calsalia.wealth.back.BackCardListActivity;
import com.calsalia.wealth.back.DepositBankActivity;
import com.calsalia.wealth.back.WalletBalanceActivity;
import com.calsalia.wealth.card.CardValidateActivity;
import com.calsalia.wealth.card.CleaningActivity;
import com.calsalia.wealth.card.ReviewActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The wallet, bank cards, collections, real-name verification and the cleaner application. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class WealthJobsTest {

    /**
     * JUnit builds a new test object for each test method, so each test also gets its own rule
     * instance.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Reads a member row from the backend store by its id. Assertions read its fields through
     * Store.text.
     */
    private JsonObject member(String id) {
        return server.backend().store().find("members", "id", id);
    }

    /**
     * Opens the home screen and switches to its wallet tab. It waits for a total of 356.50, so it
     * only finishes for member 1, who is signed in as 13800000001 in every test that calls it.
     */
    private HomeActivity walletTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.money_atv));
        // The total is filled in by a backend answer, so checking it right after the click would
        // race that answer.
        BackendRule.waitUntil("the wallet", () -> "356.50".equals(text(home, R.id.total_assets)));
        return home;
    }

    /**
     * Returns the most recent popup window the application has shown. This is null until one is
     * shown, which is why the wait below checks for null first.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void walletTabShowsTheBalanceAndWithdrawsToTheDefaultCard() {
        server.signIn("13800000001");
        HomeActivity home = walletTab();
        assertEquals("356.50", text(home, R.id.tixian_count_tv));
        // Starts from the withdraw entry on the wallet tab. Member 1 already has a default card,
        // so the money screen opens with that card selected.
        click(home.findViewById(R.id.withdraw_linear));
        MoneyActivity money = start(MoneyActivity.class, next(home, MoneyActivity.class));
        assertEquals("356.50", text(money, R.id.money_leftamount));
        assertEquals("中国工商银行", text(money, R.id.money_card));
        // An empty amount is rejected on a plain click, and the toast is there straight away, so
        // no wait is needed.
        click(money.findViewById(R.id.money_confirm));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 400 is more than the 356.50 balance, so the first amount check fails.
        type(money.findViewById(R.id.money_edit), "400");
        rxClick(money.findViewById(R.id.money_confirm));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // A valid amount: 356.50 - 100.5 leaves 256.00, checked below. The cash row stores the
        // amount with two decimals, so it is found by "100.50".
        type(money.findViewById(R.id.money_edit), "100.5");
        rxClick(money.findViewById(R.id.money_confirm));
        waitToast("提现申请已提交");
        assertTrue(money.isFinishing());
        assertEquals("256.00", Store.text(member("1"), "leftamount"));
        JsonObject cash = server.backend().store().find("cashes", "amount", "100.50");
        // The cash row points at card 1, the default card shown above, and carries status "1".
        assertEquals("1", Store.text(cash, "bankcardid"));
        assertEquals("1", Store.text(cash, "stauts"));
    }

    @Test
    public void withdrawalFromWalletPageNeedsACardAndChecksTheWithdrawableAmount() {
        // Member 3 is kept in m. It starts with 88.00 and has no bank card, so the screen shows
        // the choose-a-card prompt.
        JsonObject m = server.signIn("13800000003");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        BackendRule.waitUntil("the wallet page", () -> "¥88.00".equals(text(wallet, R.id.wallets_balance_iv)));
        click(wallet.findViewById(R.id.wallets_withdraw_llayout));
        MoneyActivity money = start(MoneyActivity.class, next(wallet, MoneyActivity.class));
        assertEquals("请选择银行卡", text(money, R.id.money_card));
        // With no card chosen, an amount alone is refused with the same prompt as a toast.
        type(money.findViewById(R.id.money_edit), "10");
        click(money.findViewById(R.id.money_confirm));
        waitToast("请选择银行卡");
        // The card is inserted while holding the store's monitor, the same object the test locks
        // around the delete further down. The money screen is not refreshed, so the card has to be
        // picked through the chooser.
        synchronized (server.backend().store()) {
            JsonObject card = new JsonObject();
            card.addProperty("memberid", 3);
            card.addProperty("fullname", "招商银行");
            card.addProperty("codestr", "CMB");
            card.addProperty("cardno", "6225880112345678");
            card.addProperty("isdefault", "1");
            server.backend().store().insert("bankcards", card);
        }
        click(money.findViewById(R.id.money_card_layout));
        Intent select = next(money, BackCardListActivity.class);
        BackCardListActivity chooser = start(BackCardListActivity.class, select);
        ViewGroup choices = chooser.findViewById(R.id.back_recyclerView);
        // The chooser masks the number and shows only the last four digits.
        BackendRule.waitUntil("the card", () -> texts(choices).contains("**** **** **** 5678"));
        // Picking happens through the row's image view. The chooser's result intent is then handed
        // to the money screen by receiveResult.
        click(row(choices, "**** **** **** 5678").findViewById(R.id.image));
        shadowOf(money).receiveResult(select, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The selected card is shown as the bank name with the last four digits in brackets.
        assertEquals("招商银行(5678)", text(money, R.id.money_card));
        // 80 is below the 88.00 balance but is still refused with the withdrawable-balance
        // message. The screen stays open so the amount can be changed.
        type(money.findViewById(R.id.money_edit), "80");
        rxClick(money.findViewById(R.id.money_confirm));
        waitToast("可提现余额不足");
        assertFalse(money.isFinishing());
        // 68 is accepted: 88.00 - 68 leaves 20.00 in the member row.
        type(money.findViewById(R.id.money_edit), "68");
        rxClick(money.findViewById(R.id.money_confirm));
        waitToast("提现申请已提交");
        assertEquals("20.00", Store.text(m, "leftamount"));
    }

    @Test
    public void billAndWithdrawalRecordsListTheStoresRows() {
        server.signIn("13800000001");
        HomeActivity home = walletTab();
        // Member 1's bill opens from the wallet tab.
        click(home.findViewById(R.id.members_of_the_bill_linear));
        MembersOfTheBillActivity bill = start(MembersOfTheBillActivity.class, next(home, MembersOfTheBillActivity.class));
        View bills = bill.findViewById(R.id.bill_recycler);
        // The wait is on the recharge row because the list is only filled once the backend
        // answers.
        BackendRule.waitUntil("the bill", () -> texts(bills).contains("充值"));
        List<String> shown = texts(bills);
        // Passing the shown texts as the message puts the whole list in a failure report. Income
        // rows carry "+", spending rows "-", and rebate rows also appear.
        assertTrue(shown.toString(), shown.contains("+\t¥420.00") && shown.contains("-\t¥100.00") && shown.contains("订单返利"));
        // Cleaning-income rows must not appear in this member's bill.
        assertFalse(shown.contains("保洁收入"));

        click(home.findViewById(R.id.withdrawal_record_linear));
        WealthRecordActivity record = start(WealthRecordActivity.class, next(home, WealthRecordActivity.class));
        View cashes = record.findViewById(R.id.wealth_record_recycler);
        BackendRule.waitUntil("the records", () -> texts(cashes).contains("¥50.00"));
        // The withdrawal records show each cash row's status label, such as paid or processing,
        // next to its amount and time.
        assertTrue(texts(cashes).containsAll(java.util.Arrays.asList("已打款:", "¥30.00", "处理中:", "2026-12-10 11:00")));
    }

    @Test
    public void rebatesListAndOpenTheirDetails() {
        server.signIn("13800000001");
        HomeActivity home = walletTab();
        click(home.findViewById(R.id.rebate_linear));
        RebateActivity rebates = start(RebateActivity.class, next(home, RebateActivity.class));
        ViewGroup list = rebates.findViewById(R.id.rebate_recycler);
        // Rebate amounts are listed as the number followed by the ¥ sign.
        BackendRule.waitUntil("the rebates", () -> texts(list).contains("36.50¥"));
        assertTrue(texts(list).contains("12.00¥"));
        click(row(list, "36.50¥").findViewById(R.id.item_rebate_cardview));
        // The detail screen gets the rebate's time as an intent extra, and the assertion checks
        // that extra before the screen is started.
        Intent detail = next(rebates, RebateDetailsActivity.class);
        assertEquals("2026-12-01 10:00", detail.getStringExtra("time"));
        RebateDetailsActivity d = start(RebateDetailsActivity.class, detail);
        BackendRule.waitUntil("the detail", () -> "岛上居民".equals(text(d, R.id.name)));
        // The detail screen loads its own figures from the backend, so its price is compared
        // separately from the list's 36.50.
        assertEquals("20.00￥", text(d, R.id.rebate_pric));
        assertEquals("2026-12-01 10:00", text(d, R.id.rebate_date));
        assertTrue(texts(d.findViewById(R.id.rd_recyclerview)).contains("阿洁/苏小鱼"));
    }

    @Test
    public void walletBalanceWithdrawsWithThePayPassword() {
        server.signIn("13800000001");
        // The screen loads the default card itself. Its name with the last four digits appears
        // only after the backend answers.
        WalletBalanceActivity a = Robolectric.buildActivity(WalletBalanceActivity.class).setup().get();
        BackendRule.waitUntil("the default card", () -> "中国工商银行(4567)".equals(text(a, R.id.bank_name)));
        assertEquals("356.50", text(a, R.id.account_leftamount));
        // Each withdrawal carries a 2.00 fee.
        assertEquals("(单笔手续费￥2.00)", text(a, R.id.money_charges));
        // 1 is below the 2.00 fee, so it is refused before any password is asked for.
        type(a.findViewById(R.id.extract_cash_money_input), "1");
        click(a.findViewById(R.id.bank_withdraw));
        assertEquals("输入金额不能小于单笔手续费", ShadowToast.getTextOfLatestToast());
        type(a.findViewById(R.id.extract_cash_money_input), "50");
        rxClick(a.findViewById(R.id.bank_withdraw));
        // An amount of 50 opens the pay-password popup once the request has passed its checks.
        BackendRule.waitUntil("the password popup", () -> popup() != null && popup().isShowing());
        // A wrong password leaves the popup open, so the same popup is reused for the right one.
        type(popup().getContentView().findViewById(R.id.passwordInputView), "654321");
        click(popup().getContentView().findViewById(R.id.pay_sure));
        waitToast("支付密码错误");
        type(popup().getContentView().findViewById(R.id.passwordInputView), "123456");
        click(popup().getContentView().findViewById(R.id.pay_sure));
        waitToast("提现申请已提交");
        assertTrue(a.isFinishing());
        // 356.50 - 50 = 306.50: the member's balance drops by the typed amount, not by the amount
        // plus the fee.
        assertEquals("306.50", Store.text(member("1"), "leftamount"));
    }

    @Test
    public void bankCardIsAddedWithTheSmsCodeListedAndDeleted() {
        server.signIn("13800000001");
        HomeActivity home = walletTab();
        click(home.findViewById(R.id.bank_linear));
        BackCardListActivity cards = start(BackCardListActivity.class, next(home, BackCardListActivity.class));
        ViewGroup list = cards.findViewById(R.id.back_recyclerView);
        // The existing default card ending 4567 must be listed before cards are added or deleted.
        BackendRule.waitUntil("the cards", () -> texts(list).contains("**** **** **** 4567"));

        click(cards.findViewById(R.id.add_backCard_imageView));
        Intent addIntent = next(cards, AddBackCardActivity.class);
        AddBackCardActivity add = start(AddBackCardActivity.class, addIntent);
        // Confirming an empty form fails on the cardholder name first.
        click(add.findViewById(R.id.confirm));
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        type(add.findViewById(R.id.loan_amount_editText), "林海");
        click(add.findViewById(R.id.depositBankLayout));
        // The bank-list screen is started asynchronously after the click, so the test waits until
        // it has been launched.
        BackendRule.waitUntil("the bank list", () -> OrderJobsTest.started(add, DepositBankActivity.class));
        Intent banks = next(add, DepositBankActivity.class);
        DepositBankActivity pick = start(DepositBankActivity.class, banks);
        ViewGroup bankRows = pick.findViewById(R.id.recyclerView);
        // The bank picker lists five banks.
        assertEquals(5, bankRows.getChildCount());
        click(row(bankRows, "中国建设银行"));
        shadowOf(add).receiveResult(banks, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("中国建设银行", text(add, R.id.depositBank_textView));
        type(add.findViewById(R.id.number_editText), "6217000010001234");
        type(add.findViewById(R.id.identity_number_editText), "330106199203050026");
        type(add.findViewById(R.id.phone_editText), "13800000001");
        // Once the phone number is filled in, the send-code button is enabled.
        assertTrue(add.findViewById(R.id.verification_code_btn).isEnabled());
        click(add.findViewById(R.id.verification_code_btn));
        // Sending the code is asynchronous, so the test waits until the backend has recorded a
        // code for this phone.
        BackendRule.waitUntil("the code", () -> server.backend().smsCode("13800000001") != null);
        ((CheckBox) add.findViewById(R.id.add_checkBox)).setChecked(true);
        // Types a code that differs from the real one: 111111 if the stored code is 000000,
        // otherwise 000000. This makes sure the wrong-code path is hit.
        type(add.findViewById(R.id.verification_code_textView), "000000".equals(server.backend().smsCode("13800000001")) ? "111111" : "000000");
        rxClick(add.findViewById(R.id.confirm));
        waitToast("验证码错误或已失效");
        type(add.findViewById(R.id.verification_code_textView), server.backend().smsCode("13800000001"));
        rxClick(add.findViewById(R.id.confirm));
        BackendRule.waitUntil("the new card", add::isFinishing);
        // The add screen's result is handed back to the list, and the main looper is idled so the
        // list redraws with the new card.
        shadowOf(cards).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(list).contains("**** **** **** 1234"));
        JsonObject stored = server.backend().store().find("bankcards", "cardno", "6217000010001234");
        // The stored card keeps the bank code that belongs to the bank picked in the picker.
        assertEquals("CCB", Store.text(stored, "codestr"));

        synchronized (server.backend().store()) { // the answer comes after the row's change animation
            // Deletes the old default card. The click and one second of main-looper time run while
            // the store's monitor is held.
            click(row(list, "**** **** **** 4567").findViewById(R.id.deleteButton));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        BackendRule.waitUntil("the delete", () -> !texts(list).contains("**** **** **** 4567"));
        // The deleted card's row is gone from the store.
        assertNull(server.backend().store().find("bankcards", "cardno", "6222021202001234567"));
        // The card added above is now marked as default.
        assertEquals("1", Store.text(stored, "isdefault"));
    }

    @Test
    public void collectionsListTheCollectedHousesAndUncollectRemovesOne() {
        server.signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Collections open from the "my" tab.
        click(home.findViewById(R.id.my_atv));
        click(home.findViewById(R.id.collect_llayout));
        CollectionActivity a = start(CollectionActivity.class, next(home, CollectionActivity.class));
        ViewGroup list = a.findViewById(R.id.hd_rv);
        BackendRule.waitUntil("the collections", () -> texts(list).contains("洱海边的白族院子"));
        assertTrue(texts(list).contains("西湖边的小院"));
        // Tapping the collect icon uncollects that house. It disappears from the list and its row
        // with homeid 3 is removed from the store, while the other house stays.
        click(row(list, "洱海边的白族院子").findViewById(R.id.housing_collect_im));
        BackendRule.waitUntil("the uncollect", () -> !texts(list).contains("洱海边的白族院子"));
        assertTrue(texts(list).contains("西湖边的小院"));
        assertNull(server.backend().store().find("collections", "homeid", "3"));
        click(row(list, "西湖边的小院"));
        // Tapping the remaining row opens the house detail with id "1".
        assertEquals("1", next(a, com.calsalia.home.house.HouseDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void realNameVerificationSendsNameNumberAndBothImages() throws Exception {
        server.signIn("13800000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.my_atv));
        click(home.findViewById(R.id.attestation_llayout));
        CardValidateActivity a = start(CardValidateActivity.class, next(home, CardValidateActivity.class));
        // Waits until no dialog is showing, meaning the member has loaded.
        BackendRule.waitUntil("the member", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        type(a.findViewById(R.id.card_name), "苏小鱼");
        // This ID number fails the screen's validity check. The one typed next differs only in its
        // final character and passes.
        type(a.findViewById(R.id.card_number), "350203199511080031");
        click(a.findViewById(R.id.card_confirm_btn));
        assertEquals("请输入有效的身份证号", ShadowToast.getTextOfLatestToast());
        type(a.findViewById(R.id.card_number), "350203199511080032");
        // Each side of the ID card is picked separately through its own image button before the
        // confirm button sends both images.
        click(a.findViewById(R.id.card_positive));
        pickImages(a, "front.png");
        click(a.findViewById(R.id.card_instead));
        pickImages(a, "back.png");
        rxClick(a.findViewById(R.id.card_confirm_btn));
        BackendRule.waitUntil("the upload", a::isFinishing);
        JsonObject m = member("2");
        assertEquals("苏小鱼", Store.text(m, "realname"));
        assertEquals("350203199511080032", Store.text(m, "idcardno"));
        // After upload the member row holds the name, the ID number, verstatus "1" and non-empty
        // front and back image fields.
        assertEquals("1", Store.text(m, "verstatus"));
        assertFalse(Store.text(m, "cardfront").isEmpty() || Store.text(m, "cardback").isEmpty());

        // A second instance reads the saved state. The confirm button is hidden and the name field
        // locked once verification has been submitted.
        CardValidateActivity again = Robolectric.buildActivity(CardValidateActivity.class).setup().get();
        BackendRule.waitUntil("the state", () -> again.findViewById(R.id.card_confirm_btn).getVisibility() == View.GONE);
        assertEquals("苏小鱼", text(again, R.id.card_name));
        assertFalse(again.findViewById(R.id.card_name).isEnabled());
    }

    @Test
    public void cleanerApplicationIsSubmittedAndShownAsSubmitted() throws Exception {
        server.signIn("13800000002");
        // The home screen starts the district import, and the address dialog below reads its data
        // from DatabaseManager. The test therefore waits until five provinces are present.
        Robolectric.buildActivity(HomeActivity.class).setup();
        BackendRule.waitUntil("the district import", () -> DatabaseManager.getInstance().getProvinces().size() == 5);
        CleaningActivity a = Robolectric.buildActivity(CleaningActivity.class).setup().get();
        // Reads the activity's private field by reflection to know when its initial, still empty,
        // application has loaded.
        BackendRule.waitUntil("the empty application", () -> ReflectionHelpers.getField(a, "data_Cleaning") != null);
        assertEquals("请选择审核地点", text(a, R.id.cleaning_check_address));
        type(a.findViewById(R.id.cleaning_name), "苏小鱼");
        type(a.findViewById(R.id.cleaning_phone), "13800000002");
        type(a.findViewById(R.id.cleaning_idCardno), "350203199511080032");
        // Name, phone and ID are filled in, so the first failing check is the missing house
        // address.
        click(a.findViewById(R.id.cleaning_confirm_btn));
        assertEquals("请选择房屋地址", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.cleaning_address_linear));
        // Confirming the address dialog without changing anything takes its default province, city
        // and district.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("浙江省-宁波市-海曙区", text(a, R.id.cleaning_address_tv));
        click(a.findViewById(R.id.cleaning_check_linear));
        Intent reviewIntent = next(a, ReviewActivity.class);
        ReviewActivity review = start(ReviewActivity.class, reviewIntent);
        ViewGroup shops = review.findViewById(R.id.review_recycler);
        // The review-point picker lists three points once the backend answers.
        BackendRule.waitUntil("the review points", () -> shops.getChildCount() == 3);
        click(row(shops, "西湖审核点"));
        // The review screen's title-bar button returns the chosen point, which is handed to the
        // application screen by receiveResult.
        click(review.findViewById(R.id.right_relativeLayout));
        shadowOf(a).receiveResult(reviewIntent, Activity.RESULT_OK, shadowOf(review).getResultIntent());
        assertEquals("西湖审核点", text(a, R.id.cleaning_check_address));
        click(a.findViewById(R.id.card_positive));
        pickImages(a, "front.png");
        click(a.findViewById(R.id.card_instead));
        pickImages(a, "back.png");
        click(a.findViewById(R.id.cleaning_confirm_btn));
        waitToast("提交成功");
        assertTrue(a.isFinishing());
        JsonObject cleaner = server.backend().store().find("cleaners", "memberid", "2");
        // The cleaner row stores the chosen district as areaid "26", and the member's cleanstatus
        // becomes "1".
        assertEquals("26", Store.text(cleaner, "areaid"));
        assertEquals("1", Store.text(member("2"), "cleanstatus"));

        // A new instance loads the submitted application and shows its review point and address
        // again.
        CleaningActivity again = Robolectric.buildActivity(CleaningActivity.class).setup().get();
        BackendRule.waitUntil("the application", () -> "西湖审核点".equals(text(again, R.id.cleaning_check_address)));
        assertEquals("浙江省-宁波市-海曙区", text(again, R.id.cleaning_address_tv));
    }
}

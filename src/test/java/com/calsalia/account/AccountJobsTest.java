/*
 * Drives the account screens against the backend BackendRule runs. Most tests sign in a seeded
 * member by phone and open a screen with Robolectric. They then wait with waitUntil until an
 * answer shows on screen and compare the views with the rows in the backend's store. The static
 * helpers read views and started intents; next consumes queued intents, so each check sees only
 * what the last click started. holding is used where a screen closes while its requests are still
 * unanswered, and passes only if no answer then throws.
 */
package com.calsalia.account;

import static com.calsalia.account.AccountLoginTest.click;
import static com.calsalia.account.AccountLoginTest.type;
import static com.calsalia.account.AccountLoginTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calsalia.BackendRule;
import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.WebActivity;
import com.calsalia.backend.Store;
import com.calsalia.companion.MainWebActivity;
import com.calsalia.home.MessageActivity;
import com.calsalia.housekeeper.ElephantineActivity;
import com.calsalia.invoice.InvoiceActivity;
import com.calsalia.wealth.CollectionActivity;
import com.calsalia.wealth.ShareActivity;
import com.calsalia.wealth.card.CardValidateActivity;
import com.calsalia.wealth.setting.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The My tab, the profile, coupons, points, wallet, browse history, pay password, messages and recharge. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Skips started intents that name no component, such as ones that carry only an action, and
     * returns the first that names a class, or null if none is queued. Every intent it reads is
     * removed from the queue.
     */
    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null) {
            i = shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    static String target(Activity a) {
        Intent i = next(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Fails the test if the intent names another screen, then builds that screen with the same
     * intent so it sees the extras.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, which includes any fragments in it.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Counts the adapter's items, which can exceed the rows laid out on screen.
     */
    static int count(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private HomeActivity myTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.my_atv));
        return home;
    }

    /** the My tab's own view (the home tab has views with the same ids) */
    static View my(HomeActivity home) {
        // findFirst().get() throws if no MyFragment has been added yet, so myTab must have
        // switched tabs first.
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFragment)
                .findFirst().get().getView();
    }

    @Test
    public void myTabFillsFromMinfoAndEveryEntryOpensItsScreen() {
        // This phone belongs to the member with id 1, the id that the collection and coupon checks
        // below filter on.
        server.signIn("13800000001");
        HomeActivity home = myTab();
        View my = my(home);
        // Waiting on the coupon count stands for the whole minfo answer; the other fields are read
        // right after it.
        BackendRule.waitUntil("minfo", () -> "3张".equals(text(my, R.id.coupon_tv)));
        assertEquals("岛上居民", text(my, R.id.name_tv));
        assertEquals("¥356.50", text(my, R.id.wallet_tv));
        assertEquals("5", text(my, R.id.footprint_tv));
        // The expected count is computed from the store, so it follows the seed data.
        assertEquals(String.valueOf(server.backend().store().table("collections").stream()
                .filter(x -> "1".equals(Store.text(x, "memberid"))).count()), text(my, R.id.collect_tv));
        assertEquals("已认证", text(my, R.id.verstatus_tv));
        // Each pair is a view id and the screen a click on it must start; target consumes that
        // start, so each check stands alone.
        Object[][] entries = {{R.id.message_iv, MessageActivity.class}, {R.id.set_iv, SettingActivity.class},
                {R.id.head_civ, PersonalActivity.class}, {R.id.collect_llayout, CollectionActivity.class},
                {R.id.coupon_llayout, AccountOrderActivity.class}, {R.id.wallet_llayout, WalletActivity.class},
                {R.id.footprint_llayout, HouseBrowseActivity.class}, {R.id.integral_llayout, IntegrationActivity.class},
                {R.id.invoice_llayout, InvoiceActivity.class}, {R.id.cleaning_llayout, ElephantineActivity.class},
                {R.id.attestation_llayout, CardValidateActivity.class}, {R.id.zm_llayout, WebActivity.class},
                {R.id.about_us_llayout, WebAboutusActivity.class}, {R.id.generalize_llayout, ShareActivity.class}};
        for (Object[] e : entries) {
            click(my.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), target(home));
        }
        click(my.findViewById(R.id.join_iv));
        Intent join = next(home);
        assertEquals(MainWebActivity.class.getName(), join.getComponent().getClassName());
        // The join page opens in MainWebActivity with a Url under the backend's base address.
        assertEquals(server.backend().baseUrl() + "h5/joinus.html", join.getStringExtra("Url"));
        click(my.findViewById(R.id.story_llayout));
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        // CALL_PHONE is granted before the service entry is clicked, and the click then ends at
        // the chat-not-connected toast.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(my.findViewById(R.id.service_llayout));
        assertEquals("聊天服务未连接，暂时无法打开会话", ShadowToast.getTextOfLatestToast());
    }

    /** Before minfo has answered, or when it fails, service and join do nothing. */
    @Test
    public void serviceAndJoinWaitForMinfo() {
        server.signIn("13800000001");
        // Prefs say signed in, but the backend is stopped, so minfo fails; quiet lets that failure
        // reach the main looper before the clicks.
        server.offline();
        HomeActivity home = myTab();
        server.quiet();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(my(home).findViewById(R.id.service_llayout));
        click(my(home).findViewById(R.id.join_iv));
        // null means neither click queued a start that names a class.
        assertNull(target(home));
    }

    /** Leaving home while the My tab's member info and blurred head are still loading drops them. */
    @Test
    public void leavingHomeWhileTheMyTabLoadsDropsTheAnswers() {
        server.signIn("13800000001");
        // Home is built, switched to the My tab and destroyed while every request waits on the
        // backend. holding then lets the answers arrive, and fails the test if any of them throws
        // on the main thread.
        server.holding(() -> {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            click(home.get().findViewById(R.id.my_atv));
            home.pause().stop().destroy();
        });
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() {
        HomeActivity home = myTab();
        // With no member signed in, the My tab shows the login prompt as the name.
        assertEquals("请登录", text(my(home), R.id.name_tv));
        for (int id : new int[]{R.id.head_civ, R.id.wallet_llayout, R.id.set_iv, R.id.generalize_llayout, R.id.story_llayout}) {
            click(my(home).findViewById(id));
            assertEquals(LoginActivity.class.getName(), target(home));
        }
    }

    @Test
    public void accountFragmentInAHostShowsTheMemberInfo() {
        server.signIn("13800000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AccountFragment()).commitNow();
        View root = host.findViewById(android.R.id.content);
        // The point value stands for the member info answer; the status texts are read after it.
        BackendRule.waitUntil("member info", () -> "1280".equals(text(root, R.id.point_tv)));
        assertEquals("岛上居民", text(root, R.id.account_name));
        assertEquals("已认证", text(root, R.id.card_status));
        assertEquals("未审核", text(root, R.id.clean_status));
        assertEquals("已绑定", text(root, R.id.bank_status_tv));
        assertEquals("芝麻信用已授权", text(root, R.id.account_status));
        click(root.findViewById(R.id.account_sort));
        assertEquals(IntegrationActivity.class.getName(), target(host));
    }

    @Test
    public void profileEditsReachTheServerAndComeBack() throws Exception {
        // Member 2 already has a name, birthday, sex and referrer, which the first checks read
        // back.
        server.signIn("13800000002");
        JsonObject member = server.backend().store().find("members", "id", "2");
        PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        BackendRule.waitUntil("the profile", () -> "苏小鱼".equals(text(p, R.id.personal_name)));
        assertEquals("1995-09-03", text(p, R.id.personal_birthday));
        assertTrue(((android.widget.RadioButton) p.findViewById(R.id.sex_female_radioButton)).isChecked());
        server.quiet(); // checking the sex on load sends an update too

        click(p.findViewById(R.id.personal_name));
        Activity edit = start(com.calsalia.widget.EditItemActivity.class, next(p));
        type(edit.findViewById(R.id.input_editText), "小鱼儿");
        click(edit.findViewById(R.id.right_relativeLayout));
        // Hands EditItemActivity's result back to the profile as if the edit screen had returned.
        shadowOf(p).receiveResult(new Intent(p, com.calsalia.widget.EditItemActivity.class), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // Waits for the new name in prefs; the screen is then checked for it too.
        BackendRule.waitUntil("the new name", () -> "小鱼儿".equals(new SharedHelper().getSharedUserName()));
        assertEquals("小鱼儿", text(p, R.id.personal_name));

        click(p.findViewById(R.id.sex_male_radioButton));
        // Clicking male sends an update, and the store's row reads 1 once it lands.
        BackendRule.waitUntil("the sex", () -> "1".equals(Store.text(member, "sex")));

        click(p.findViewById(R.id.personal_birthday));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) sheet.findViewById(R.id.datePicker)).updateDate(1996, 2, 5);
        click(sheet.findViewById(R.id.confirm));
        // DatePicker months count from 0, so the month argument 2 shows as 3, and single digits
        // are not zero-padded.
        assertEquals("1996-3-5", text(p, R.id.personal_birthday));
        BackendRule.waitUntil("the birthday", () -> "1996-3-5".equals(Store.text(member, "birthday")));
        // The birthday update leaves the nickname from the earlier edit in place on the server.
        assertEquals("小鱼儿", Store.text(member, "nickname"));

        click(p.findViewById(R.id.referrer_layout));
        ReferrerActivity ref = start(ReferrerActivity.class, next(p));
        BackendRule.waitUntil("the referrer", () -> "13800000001".equals(text(ref, R.id.phone)));
        // Member 2 already has a referrer, so the phone is shown read-only.
        assertFalse(ref.findViewById(R.id.phone).isEnabled());

        click(p.findViewById(R.id.personal_header_circle));
        // The avatar click asks for content with ACTION_GET_CONTENT; the test answers with a 40 by
        // 40 PNG written to the cache directory.
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File png = new java.io.File(p.getCacheDir(), "picked.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        // Waits first for the upload to reach the server row, then for prefs to hold the same
        // avatar address.
        BackendRule.waitUntil("the avatar", () -> Store.text(member, "headpic").contains("upload_2_headpic"));
        BackendRule.waitUntil("the stored avatar", () -> Store.text(member, "headpic").equals(new SharedHelper().getSharedUserHead()));
        // The file ending in _c.jpg under picture_selector is the one the app sent; [0] throws if
        // none was written.
        java.io.File sent = new java.io.File(p.getCacheDir(), "picture_selector").listFiles((dir, name) -> name.endsWith("_c.jpg"))[0];
        try (java.io.InputStream avatar = new java.net.URL(new SharedHelper().getSharedUserHead()).openStream()) {
            // The bytes served at the stored avatar address must equal that file byte for byte.
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(sent.toPath()), okio.Okio.buffer(okio.Okio.source(avatar)).readByteArray());
        }

        // A fresh screen loads everything again from the server, which proves the name, birthday
        // and sex were stored there.
        ActivityController<PersonalActivity> reopening = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity reopened = reopening.get();
        BackendRule.waitUntil("the profile", () -> "1996-3-5".equals(text(reopened, R.id.personal_birthday)));
        assertEquals("小鱼儿", text(reopened, R.id.personal_name));
        assertTrue(((android.widget.RadioButton) reopened.findViewById(R.id.sex_male_radioButton)).isChecked());

        // a name saved as the screen closes is kept for the My tab, with no error shown
        server.quiet();
        click(reopened.findViewById(R.id.personal_name));
        Activity rename = start(com.calsalia.widget.EditItemActivity.class, next(reopened));
        type(rename.findViewById(R.id.input_editText), "小鱼");
        click(rename.findViewById(R.id.right_relativeLayout));
        // Clears earlier toasts, so the check at the end sees only toasts raised while closing.
        ShadowToast.reset();
        // The rename result arrives, and the screen is finished and destroyed, while the update
        // request waits. After release, the name must still reach prefs.
        server.holding(() -> {
            shadowOf(reopened).receiveResult(new Intent(reopened, com.calsalia.widget.EditItemActivity.class),
                    Activity.RESULT_OK, shadowOf(rename).getResultIntent());
            reopened.finish();
            reopening.pause().stop().destroy();
        });
        assertEquals("小鱼", new SharedHelper().getSharedUserName());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void referrerIsSetOnceAndABadPhoneIsRefused() {
        server.signIn("13800000001");
        PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // The hint text means member 1 has no referrer yet.
        BackendRule.waitUntil("the profile", () -> "推荐人手机号".equals(text(p, R.id.personal_recommend_textView)));
        click(p.findViewById(R.id.referrer_layout));
        Intent intent = next(p);
        ReferrerActivity bad = start(ReferrerActivity.class, intent);
        // The confirm button shows once the empty referrer has loaded, and the phone field stays
        // editable.
        BackendRule.waitUntil("the empty referrer", () -> bad.findViewById(R.id.referrer_confirm_btn).getVisibility() == View.VISIBLE);
        assertTrue(bad.findViewById(R.id.phone).isEnabled());
        // Seven digits are refused with the wrong-number toast.
        type(bad.findViewById(R.id.phone), "1380000");
        click(bad.findViewById(R.id.referrer_confirm_btn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A second screen built from the same intent takes a valid number.
        ReferrerActivity ref = start(ReferrerActivity.class, intent);
        BackendRule.waitUntil("the empty referrer", () -> ref.findViewById(R.id.referrer_confirm_btn).getVisibility() == View.VISIBLE);
        type(ref.findViewById(R.id.phone), "13800000003");
        click(ref.findViewById(R.id.referrer_confirm_btn));
        // The screen finishes once the server has accepted the referrer.
        BackendRule.waitUntil("the answer", ref::isFinishing);
        shadowOf(p).receiveResult(intent, Activity.RESULT_OK, shadowOf(ref).getResultIntent());
        assertEquals("13800000003", text(p, R.id.personal_recommend_textView));
        // The store's row now holds the referrer as pphone.
        assertEquals("13800000003", Store.text(server.backend().store().find("members", "id", "1"), "pphone"));
    }

    @Test
    public void couponsAreListedByKindAndState() {
        server.signIn("13800000001");
        Activity menu = Robolectric.buildActivity(AccountOrderActivity.class).setup().get();
        // Each row holds a menu entry, the expected count of coupons in voucher_rv and the
        // expected count in voucher_on_rv; the master entry, for example, expects 2 and 1.
        int[][] rows = {{R.id.master_linear, 2, 1}, {R.id.meetion_linear, 1, 0}, {R.id.island_linear, 0, 1}};
        for (int[] row : rows) {
            click(menu.findViewById(row[0]));
            VoucherActivity v = start(VoucherActivity.class, next(menu));
            BackendRule.waitUntil("the coupons", () -> count(v, R.id.voucher_rv) == row[1] && count(v, R.id.voucher_on_rv) == row[2]);
        }
        // With flag 2 and an empty price, voucher_no_tv is expected hidden; the picker mode below
        // expects it shown.
        Intent lodging = new Intent(menu, VoucherActivity.class).putExtra("type", "1").putExtra("flag", "2").putExtra("price", "");
        VoucherActivity v = start(VoucherActivity.class, lodging);
        BackendRule.waitUntil("the coupons", () -> count(v, R.id.voucher_rv) == 2);
        View first = ((RecyclerView) v.findViewById(R.id.voucher_rv)).getChildAt(0);
        assertEquals("新人专享", text(first, R.id.name_tv));
        assertEquals("¥50", text(first, R.id.money_tv));
        assertEquals("有效期至：2027-06-30", text(first, R.id.end_time_tv));
        assertEquals(View.GONE, v.findViewById(R.id.voucher_no_tv).getVisibility());
    }

    @Test
    public void pickerModeReturnsTheChosenCouponForThePrice() {
        server.signIn("13800000001");
        // flag 1 is picker mode. With a price of 200.00 only one coupon is listed, and tapping it
        // finishes the screen with its id and amount.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VoucherActivity.class)
                .putExtra("type", "1").putExtra("flag", "1").putExtra("price", "200.00").putExtra("couponid", "");
        VoucherActivity v = start(VoucherActivity.class, intent);
        BackendRule.waitUntil("the coupons", () -> count(v, R.id.voucher_rv) == 1);
        assertEquals(View.VISIBLE, v.findViewById(R.id.voucher_no_tv).getVisibility());
        click(((RecyclerView) v.findViewById(R.id.voucher_rv)).getChildAt(0));
        assertTrue(v.isFinishing());
        assertEquals("2", shadowOf(v).getResultIntent().getStringExtra("id"));
        assertEquals("30", shadowOf(v).getResultIntent().getStringExtra("money"));
    }

    @Test
    public void exchangingACouponLowersThePointsAndTheLogsListIt() {
        server.signIn("13800000001");
        ActivityController<IntegrationActivity> c = Robolectric.buildActivity(IntegrationActivity.class).setup();
        IntegrationActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.integration_rv);
        // Six items load; the one at position 3 is the 20-yuan housekeeper coupon.
        BackendRule.waitUntil("the coupons", () -> rv.getAdapter().getItemCount() == 6);
        // The points text starts with a tab.
        assertEquals("\t1280", text(a, R.id.integration_tv));
        View goods = rv.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("管家服务券20元", text(goods, R.id.voucher_tv));
        click(goods);
        Intent detail = next(a);
        assertEquals("2", detail.getStringExtra("couponid"));
        Activity d = start(IntegrationDetailActivity.class, detail);
        click(d.findViewById(R.id.idde_btn));
        waitToast("兑换成功");
        assertTrue(d.isFinishing());
        // Cycling through restart reloads the points: 1280 minus the 200 spent is 1080.
        c.pause().stop().restart().start().resume();
        BackendRule.waitUntil("the points", () -> "\t1080".equals(text(a, R.id.integration_tv)));
        // Exactly one such coupon now belongs to member 1.
        assertEquals(1, server.backend().store().table("coupons").stream()
                .filter(x -> "管家服务券20元".equals(Store.text(x, "mode")) && "1".equals(Store.text(x, "memberid"))).count());

        click(a.findViewById(R.id.credits_log_tv));
        Activity log = start(CreditsLogActivity.class, next(a));
        // The first of the three log rows is the exchange, at -200.
        BackendRule.waitUntil("the log", () -> count(log, R.id.credits_log_rv) == 3);
        View row = ((RecyclerView) log.findViewById(R.id.credits_log_rv)).getChildAt(0);
        assertEquals("兑换管家服务券20元", text(row, R.id.crddits_type_tv));
        assertEquals("-200", text(row, R.id.crddits_price_tv));

        Activity record = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        RecyclerView list = record.findViewById(R.id.recycler_integral);
        // IntegralActivity pages its list: 10 rows first, and scrolling to the end loads 3 more
        // for 13.
        BackendRule.waitUntil("the first page", () -> count(record, R.id.recycler_integral) == 10);
        list.scrollBy(0, 5000);
        BackendRule.waitUntil("the second page", () -> count(record, R.id.recycler_integral) == 13);
        list.scrollBy(0, 5000);
        // After scrolling down again and back to the top, the exchange is the first row and a gain
        // of 226 the second, with its text ending in three tabs.
        list.scrollBy(0, -10000);
        assertEquals("兑换管家服务券20元", text(list.getChildAt(0), R.id.item_source));
        assertEquals("+226\t\t\t", text(list.getChildAt(1), R.id.item_point));
    }

    @Test
    public void tooFewPointsBuyNothing() {
        server.signIn("13800000001");
        // Coupon 3 opens directly by its id with an empty Url. The exchange is refused with the
        // not-enough-points toast, and the member keeps 1280 points.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), IntegrationDetailActivity.class)
                .putExtra("couponid", "3").putExtra("title", "兑换详情").putExtra("Url", "");
        Activity d = start(IntegrationDetailActivity.class, intent);
        assertEquals("兑换详情", text(d, R.id.title_textView));
        click(d.findViewById(R.id.idde_btn));
        waitToast("积分不足");
        assertFalse(d.isFinishing());
        assertEquals("1280", Store.text(server.backend().store().find("members", "id", "1"), "point"));
    }

    @Test
    public void walletPageShowsTheAccountAndOpensItsEntries() {
        server.signIn("13800000001");
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        BackendRule.waitUntil("the wallet", () -> "¥356.50".equals(text(w, R.id.wallets_balance_iv)));
        // The frozen amount and the points are read once the balance has loaded.
        assertEquals("¥0.00", text(w, R.id.wallets_freeze_iv));
        assertEquals("1280分", text(w, R.id.wallets_integral_iv));
        click(w.findViewById(R.id.wallets_withdraw_llayout));
        Intent money = next(w);
        assertEquals(com.calsalia.wealth.MoneyActivity.class.getName(), money.getComponent().getClassName());
        // The withdraw screen receives the wallet as a serializable extra; its cash-out amount
        // equals the 356.50 balance.
        assertEquals("356.50", ((com.calsalia.account.entity.WalletEntity) money.getSerializableExtra("data")).getCancash());
        Object[][] entries = {{R.id.wallets_detail_tv, com.calsalia.wealth.MembersOfTheBillActivity.class},
                {R.id.wallets_recharge_llayout, MemberActivity.class}, {R.id.wallets_bank_llayout, com.calsalia.wealth.back.BackCardListActivity.class},
                {R.id.wallets_record_llayout, com.calsalia.wealth.RebateActivity.class}};
        for (Object[] e : entries) {
            click(w.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), target(w));
        }
        click(w.findViewById(R.id.wallets_w_llayout));
        // One wallet entry only shows a not-open toast.
        assertEquals("任务暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browseHistoryIsGroupedByDayAndTogglesCollect() {
        server.signIn("13800000001");
        HouseBrowseActivity b = Robolectric.buildActivity(HouseBrowseActivity.class).setup().get();
        RecyclerView rv = b.findViewById(R.id.house_browse_rv);
        // Three day groups, each with its own inner list of houses; the header above the list
        // shows the first day.
        BackendRule.waitUntil("the history", () -> count(b, R.id.house_browse_rv) == 3);
        assertEquals("2026-12-16", ((TextView) b.findViewById(R.id.llayout).findViewById(R.id.house_browse_time_tv)).getText().toString());
        RecyclerView day = rv.getChildAt(0).findViewById(R.id.item_hrowse_rv);
        assertEquals(2, day.getAdapter().getItemCount());
        View house = day.getChildAt(0);
        assertEquals("西湖边的小院", text(house, R.id.hl_title_tv));
        assertEquals("388", text(house, R.id.hl_price_iv));
        // The layout text joins its parts with tabs and bars and ends in a separator.
        assertEquals("整套出租·2居·宜住4人\t|\t宜住4人\t|\t", text(house, R.id.hl_lay_tv));
        // Reads the store for a collection of house 1 by member 1.
        java.util.function.BooleanSupplier collected = () -> server.backend().store().table("collections").stream()
                .anyMatch(x -> "1".equals(Store.text(x, "memberid")) && "1".equals(Store.text(x, "homeid")));
        // Finds the first house's collect icon afresh on each call and returns the resource id its
        // drawable was made from.
        java.util.function.IntSupplier icon = () -> shadowOf(((android.widget.ImageView) ((RecyclerView) rv.getChildAt(0)
                .findViewById(R.id.item_hrowse_rv)).getChildAt(0).findViewById(R.id.housing_collect_im)).getDrawable()).getCreatedFromResId();
        // The starting state is recorded, so the test holds whether the seed has the house
        // collected or not.
        boolean before = collected.getAsBoolean();
        int iconBefore = icon.getAsInt();
        click(house.findViewById(R.id.housing_collect_im));
        BackendRule.waitUntil("the toggle", () -> collected.getAsBoolean() != before && icon.getAsInt() != iconBefore);
        RecyclerView dayAgain = rv.getChildAt(0).findViewById(R.id.item_hrowse_rv);
        // Clicking again must restore the starting state in the store.
        click(dayAgain.getChildAt(0).findViewById(R.id.housing_collect_im));
        BackendRule.waitUntil("the toggle back", () -> collected.getAsBoolean() == before);
    }

    /** A house a member opens is kept once in the history, which shows it, and in the footprint count. */
    @Test
    public void aHouseOpenedComesBackInTheHistoryAndTheFootprint() {
        // Member 3 opens house 2 twice. The history then holds one day with one house, and the My
        // tab's footprint reads 1.
        server.signIn("13800000003");
        Intent house = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.calsalia.home.house.HouseDetailActivity.class).putExtra("id", "2");
        for (int i = 0; i < 2; i++) {
            Activity d = start(com.calsalia.home.house.HouseDetailActivity.class, house);
            BackendRule.waitUntil("the house", () -> !text(d, R.id.detail_address).isEmpty());
        }
        HouseBrowseActivity b = Robolectric.buildActivity(HouseBrowseActivity.class).setup().get();
        BackendRule.waitUntil("the history", () -> count(b, R.id.house_browse_rv) == 1);
        RecyclerView day = ((RecyclerView) b.findViewById(R.id.house_browse_rv)).getChildAt(0).findViewById(R.id.item_hrowse_rv);
        assertEquals(1, day.getAdapter().getItemCount());
        assertEquals("运河旁的老宅", text(day.getChildAt(0), R.id.hl_title_tv));
        View my = my(myTab());
        BackendRule.waitUntil("minfo", () -> "1".equals(text(my, R.id.footprint_tv)));
    }

    @Test
    public void payPasswordIsSetFromSettingsWhenBothEntriesMatch() {
        server.signIn("13800000002");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.setting_pay_password));
        PayPasswordActivity p = start(PayPasswordActivity.class, next(settings));
        // Three tries in order: no password, two different entries, then matching ones.
        click(p.findViewById(R.id.paypwd_btn));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(p.findViewById(R.id.paypwd1_et), "246810");
        type(p.findViewById(R.id.paypwd2_et), "246811");
        click(p.findViewById(R.id.paypwd_btn));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(p.findViewById(R.id.paypwd2_et), "246810");
        click(p.findViewById(R.id.paypwd_btn));
        waitToast("支付密码设置成功");
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // The server keeps the lower-case MD5 hex of the password, not the password itself.
        assertEquals(com.calsalia.Utils.MD5.getMD5("246810").toLowerCase(), Store.text(server.backend().store().find("members", "id", "2"), "paypass"));
    }

    @Test
    public void messagesOpenAndRechargeReachesThePayStepUnpaid() {
        server.signIn("13800000001");
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        click(messages.findViewById(R.id.message_conversation_ll));
        // Opening a conversation without the chat service only shows a toast.
        assertEquals("聊天服务未连接，暂时无法打开会话", ShadowToast.getTextOfLatestToast());

        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        BackendRule.waitUntil("the wallet", () -> "¥356.50".equals(text(w, R.id.wallets_balance_iv)));
        click(w.findViewById(R.id.wallets_recharge_llayout));
        MemberActivity m = start(MemberActivity.class, next(w));
        // The reminder text comes straight from the backend's wallet_reminder setting.
        assertEquals(Store.text(server.backend().store().settings(), "wallet_reminder"), text(m, R.id.member_reminder_tv));
        click(m.findViewById(R.id.member_pay_btn));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(m.findViewById(R.id.member_cost_et), "100");
        click(m.findViewById(R.id.member_pay_btn));
        // Reaching the pay step sets the app's flag to LF, and the test waits for that value.
        BackendRule.waitUntil("the pay step", () -> "LF".equals(com.calsalia.MyApplication.getWxFlag()));
        JsonObject recharge = server.backend().store().table("recharges").get(0);
        assertEquals("100.00", Store.text(recharge, "cost"));
        // The recharge is recorded at 100.00 with status 0, and the balance is unchanged, as
        // nothing has been paid.
        assertEquals("0", Store.text(recharge, "status"));
        assertEquals("356.50", Store.text(server.backend().store().find("members", "id", "1"), "leftamount"));
        // The recharge screen stays open at the pay step.
        assertFalse(m.isFinishing());
    }
}

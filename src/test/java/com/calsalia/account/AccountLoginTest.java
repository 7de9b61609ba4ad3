/*
 * Drives the account screens under Robolectric against the backend that BackendRule supplies. Each
 * test builds an activity, taps through its dialogs with the click and type helpers, and reads
 * texted codes straight from the backend. It then checks the SharedHelper preferences and the
 * backend's members store. The helpers idle the main looper after each action, so UI work posted
 * by an action has run before the next lookup, and dialog(id) searches only the dialog shown most
 * recently. Backend replies are awaited by condition through BackendRule.waitUntil: a toast, a
 * dialog view appearing, or the activity finishing.
 */
package com.calsalia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calsalia.BackendRule;
import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.backend.Store;
import com.calsalia.wealth.OrderFragment;
import com.calsalia.wealth.TreasureFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity's logins, register, forgotten password, third-party login, the old screens, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /**
     * Gives each test its backend; the tests reach it through server.backend() for texted codes,
     * the members store and the base URL.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Runs every task queued on the main looper after the click, so dialogs opened or views
     * changed by the click exist before the next step looks them up.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly instead of simulating key presses, then idles the main looper so any
     * text listeners have run.
     */
    static void type(View v, String text) {
        ((TextView) v).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a view of the dialog shown last */
    static View dialog(int id) {
        // Whenever one dialog opens another, lookups move to the newer dialog, so views of an
        // earlier dialog must be reached through a reference kept beforehand.
        Dialog d = ShadowDialog.getLatestDialog();
        return d.findViewById(id);
    }

    static void waitToast(String text) {
        // Compares only the latest toast's text, so an earlier toast with the same text also
        // satisfies the wait.
        BackendRule.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private LoginActivity login() {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // click.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** opens the password dialog and logs in with it */
    private void passwordLogin(LoginActivity a, String phone, String pass) {
        // Each click opens a dialog, or swaps to another one, that the next dialog(...) lookup
        // then searches.
        click(a.findViewById(R.id.phone_login_tv));
        click(dialog(R.id.pwd_login_tv));
        type(dialog(R.id.phone_login_pwd_et), phone);
        type(dialog(R.id.phone_pwd_login_pswd_et), pass);
        click(dialog(R.id.phone_pwd_login_btn));
    }

    /** from the password dialog: forgotten password, the texted code, the new password twice */
    private void resetPassword(String phone, String pass) {
        // Assumes the password dialog is already the latest dialog, as passwordLogin or the tests
        // leave it.
        click(dialog(R.id.log_pwd_forget_tv));
        type(dialog(R.id.phone_login_forget_pwd_et), phone);
        click(dialog(R.id.phone_login_forget_pwd_code_cd_btn));
        waitToast("已发送");
        // Reads the code the backend recorded for this phone instead of receiving a real text
        // message.
        type(dialog(R.id.phone_code_login_forget_pswd_et), server.backend().smsCode(phone));
        click(dialog(R.id.phone_login_forget_pswd_btn));
        // The new-password fields appear only after the server accepts the code, so their dialog
        // is awaited rather than looked up at once.
        BackendRule.waitUntil("the new password dialog", () -> dialog(R.id.phone_code_login_forget_pswd_new_et) != null);
        type(dialog(R.id.phone_code_login_forget_pswd_new_et), pass);
        type(dialog(R.id.phone_code_login_forget_pswd_new1_et), pass);
        click(dialog(R.id.phone_login_forget_pswd__new_btn));
        waitToast("密码设置成功");
    }

    @Test
    public void passwordLoginFromTheMyTabKeepsTheMemberAndOpensTheTabs() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home.findViewById(R.id.my_atv));
        click(AccountJobsTest.my(home).findViewById(R.id.head_civ));
        // The head image on the my tab starts LoginActivity when no one is signed in; the started
        // intent is checked before it is used.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Builds the login screen from the intent the home screen sent, so it runs as if launched
        // from the my tab.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        passwordLogin(a, "13800000001", "123456");
        // A finishing login activity is the sign that the server accepted the login and the screen
        // closed itself.
        BackendRule.waitUntil("the login", a::isFinishing);
        SharedHelper prefs = new SharedHelper();
        assertTrue(prefs.getSharedIsLogin());
        assertEquals("1", prefs.getSharedUserId());
        assertEquals("U10001", prefs.getSharedUserUuid());
        assertEquals("岛上居民", prefs.getSharedUserName());
        assertEquals("13800000001", prefs.getSharedUserTel());
        assertEquals("356.50", prefs.getSharedLeftAmount());
        // The saved token has to equal the token the backend stored on member 1 when the login
        // succeeded.
        assertEquals(Store.text(server.backend().store().find("members", "id", "1"), "token"), prefs.getSharedToken());

        // Cycles the home activity through stop, restart and resume, so its resume path runs again
        // after the login wrote the preferences; the my-tab checks below follow that cycle.
        controller.pause().stop().restart().start().resume();
        TextView name = AccountJobsTest.my(home).findViewById(R.id.name_tv);
        assertEquals("岛上居民", name.getText().toString());
        TextView wallet = AccountJobsTest.my(home).findViewById(R.id.wallet_tv);
        // The wallet text is awaited rather than asserted at once, so it is filled after the view
        // is shown.
        BackendRule.waitUntil("minfo", () -> "¥356.50".equals(wallet.getText().toString()));
        click(home.findViewById(R.id.order_atv));
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OrderFragment && f.isVisible()));
        click(home.findViewById(R.id.money_atv));
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TreasureFragment && f.isVisible()));
        // Drains every intent the home activity has started; a null component becomes the string
        // "null" through String.valueOf, so intents without one pass.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertFalse(LoginActivity.class.getName().equals(String.valueOf(i.getComponent() == null ? null : i.getComponent().getClassName())));
        }
    }

    @Test
    public void codeLoginAsksTheServerThenSignsInWithTheTextedCode() {
        LoginActivity a = login();
        click(a.findViewById(R.id.phone_login_tv));
        type(dialog(R.id.phone_login_et), "13800000003");
        click(dialog(R.id.phone_login_btn));
        waitToast("已发送");
        TextView countDown = (TextView) dialog(R.id.code_login_cd_btn);
        // Right after the code is sent, the countdown button shows 60s and is disabled.
        assertEquals("60s", countDown.getText().toString());
        assertFalse(countDown.isEnabled());
        // Advances the paused main looper's clock by 60 seconds, so the whole countdown runs and
        // the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertTrue(countDown.isEnabled());
        type(dialog(R.id.code_login_piet), server.backend().smsCode("13800000003"));
        click(dialog(R.id.code_login_btn));
        BackendRule.waitUntil("the login", a::isFinishing);
        assertEquals("阿洁", new SharedHelper().getSharedUserName());
        // The code login also has to leave the clean flag saved as "1".
        assertEquals("1", new SharedHelper().getSharedClean());
    }

    @Test
    public void anUnknownPhoneRegistersWithCodePasswordAndReferrer() {
        LoginActivity a = login();
        click(a.findViewById(R.id.phone_login_tv));
        type(dialog(R.id.phone_login_et), "13900000009");
        click(dialog(R.id.phone_login_btn));
        // A phone that the backend does not know leads to the register dialog, pre-filled with the
        // typed number, instead of a texted code.
        BackendRule.waitUntil("the register dialog", () -> dialog(R.id.login_register_phone_et) != null);
        assertEquals("13900000009", ((TextView) dialog(R.id.login_register_phone_et)).getText().toString());
        click(dialog(R.id.login_register_phone_btn));
        BackendRule.waitUntil("the code dialog", () -> dialog(R.id.code_register_piet) != null);
        type(dialog(R.id.code_register_piet), server.backend().smsCode("13900000009"));
        click(dialog(R.id.code_register_btn));
        BackendRule.waitUntil("the password dialog", () -> dialog(R.id.phone_login_set_pswd_et) != null);
        type(dialog(R.id.phone_login_set_pswd_et), "abc12345");
        // The second field carries the referrer's phone, which the backend stores as pphone on the
        // new member.
        type(dialog(R.id.phone_login_pphone_et), "13800000002");
        click(dialog(R.id.login_register_btn));
        BackendRule.waitUntil("the login", a::isFinishing);
        com.google.gson.JsonObject m = server.backend().store().find("members", "phone", "13900000009");
        assertEquals("13800000002", Store.text(m, "pphone"));
        // Only the length is compared, to a 32-character sample, so the stored value has that
        // length and not the length of the eight-character plain password.
        assertEquals("b5e9e0eb0c6b18d1b84d0d2c2a2a6f0c".length(), Store.text(m, "loginpass").length());
        assertEquals(Store.text(m, "id"), new SharedHelper().getSharedUserId());
        // The new member's default name is built from the phone's last four digits.
        assertEquals("用户0009", new SharedHelper().getSharedUserName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        LoginActivity a = login();
        click(a.findViewById(R.id.phone_login_tv));
        click(dialog(R.id.pwd_login_tv));
        resetPassword("13800000002", "newpass1");
        // The reset is checked by storing the lowercase MD5 hex of the new password as loginpass.
        assertEquals(com.calsalia.Utils.MD5.getMD5("newpass1").toLowerCase(),
                Store.text(server.backend().store().find("members", "phone", "13800000002"), "loginpass"));
    }

    @Test
    public void thirdPartyLoginSignsNobodyIn() {
        LoginActivity a = login();
        click(a.findViewById(R.id.qqlogin_iv));
        // Tapping the first third-party button only shows a toast.
        assertEquals("正在启动程序", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.wxlogin_iv));
        // The second button adds exactly one more toast, and neither button signs anyone in or
        // closes the screen.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(new SharedHelper().getSharedIsLogin());
        assertFalse(a.isFinishing());
    }

    @Test
    public void wrongPasswordAndBadPhoneAreRefused() {
        LoginActivity a = login();
        passwordLogin(a, "13800000001", "654321");
        waitToast("密码错误");
        LoginActivity b = login();
        // A seven-digit phone is refused without waiting, so the check runs on the device within
        // the click's idle and no login request is made.
        passwordLogin(b, "1380000", "123456");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(new SharedHelper().getSharedIsLogin());
    }

    @Test
    public void wrongCodeAndRegisteredPhoneAreRefused() {
        LoginActivity a = login();
        click(a.findViewById(R.id.phone_login_tv));
        type(dialog(R.id.phone_login_et), "13800000003");
        click(dialog(R.id.phone_login_btn));
        waitToast("已发送");
        String code = server.backend().smsCode("13800000003");
        // Swaps the first digit so the typed code always differs from the real one: "123456"
        // becomes "223456", and "456789" becomes "156789".
        type(dialog(R.id.code_login_piet), code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        click(dialog(R.id.code_login_btn));
        waitToast("验证码错误或已失效");
        LoginActivity b = login();
        // The register icon opens the register dialog directly; a phone that is already a member
        // is refused there.
        click(b.findViewById(R.id.login_register_iv));
        type(dialog(R.id.login_register_phone_et), "13800000001");
        click(dialog(R.id.login_register_phone_btn));
        waitToast("该手机号已注册，请直接登录");
        assertFalse(new SharedHelper().getSharedIsLogin());
    }

    @Test
    public void oldLoginScreenResetsTheForgottenPasswordAndSignsInWithIt() {
        Activity a = Robolectric.buildActivity(Login6Activity.class).setup().get();
        click(a.findViewById(R.id.phone_login_tv));
        click(dialog(R.id.pwd_login_tv));
        // Keeps the password dialog before the reset opens newer dialogs, because dialog(id) would
        // only search the latest one.
        Dialog pwd = ShadowDialog.getLatestDialog();
        resetPassword("13800000002", "newpass6");
        // After the reset, the login fields are filled through the kept dialog to sign in with the
        // new password.
        type(pwd.findViewById(R.id.phone_login_pwd_et), "13800000002");
        type(pwd.findViewById(R.id.phone_pwd_login_pswd_et), "newpass6");
        click(pwd.findViewById(R.id.phone_pwd_login_btn));
        BackendRule.waitUntil("the login", a::isFinishing);
        // The older screen reports success to its caller with RESULT_OK as it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("苏小鱼", new SharedHelper().getSharedUserName());
    }

    @Test
    public void oldLoginScreenSignsInWithATextedCode() {
        Activity a = Robolectric.buildActivity(Login6Activity.class).setup().get();
        click(a.findViewById(R.id.phone_login_tv));
        type(dialog(R.id.phone_login_et), "13800000003");
        click(dialog(R.id.phone_login_btn));
        BackendRule.waitUntil("the code dialog", () -> dialog(R.id.code_login_piet) != null);
        assertEquals("验证码已发送到:13800000003", ((TextView) dialog(R.id.code_login_tv)).getText().toString());
        // Records the toast count, so the resent code is detected by a new toast even though its
        // text equals the earlier one.
        int toasts = ShadowToast.shownToastCount();
        click(dialog(R.id.code_login_cd_btn));
        BackendRule.waitUntil("the resent code", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        type(dialog(R.id.code_login_piet), server.backend().smsCode("13800000003"));
        click(dialog(R.id.code_login_btn));
        BackendRule.waitUntil("the login", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("阿洁", new SharedHelper().getSharedUserName());
        Activity b = Robolectric.buildActivity(Login6Activity.class).setup().get();
        click(b.findViewById(R.id.phone_login_tv));
        // An eleven-digit number that the screen's own check rejects gets the older screen's
        // wording of the refusal.
        type(dialog(R.id.phone_login_et), "12345678901");
        click(dialog(R.id.phone_login_btn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldRegisterScreenSignsInTheThirdPartyAccountWithATextedCode() {
        // The icon URL is built on the backend's base URL, so the stored headpic can be compared
        // with it exactly.
        String icon = server.backend().baseUrl() + "img/wx_head.png";
        // The extras carry the third-party account's uid, login type, name and icon, which
        // registration copies onto the member.
        Activity a = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("uid", "wx-openid-8")
                .putExtra("logintype", "2").putExtra("name", "微信用户八").putExtra("iconurl", icon)).setup().get();
        // Pressing register with an empty phone field is refused first with a toast.
        click(a.findViewById(R.id.register_btn));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a.findViewById(R.id.phone_et), "13900000008");
        click(a.findViewById(R.id.cd_btn));
        // This screen's send result is observed through the backend, which holds a code for the
        // phone once the request arrived.
        BackendRule.waitUntil("the code", () -> server.backend().smsCode("13900000008") != null);
        String code = server.backend().smsCode("13900000008");
        type(a.findViewById(R.id.code_et), code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        click(a.findViewById(R.id.register_btn));
        waitToast("验证码错误或已失效");
        type(a.findViewById(R.id.code_et), code);
        click(a.findViewById(R.id.register_btn));
        BackendRule.waitUntil("the login", a::isFinishing);
        com.google.gson.JsonObject m = server.backend().store().find("members", "phone", "13900000008");
        // Joins the three stored fields with spaces, so one assertion checks the uid, the nickname
        // and the head picture together.
        assertEquals("wx-openid-8 微信用户八 " + icon, Store.text(m, "wxuid") + " " + Store.text(m, "nickname") + " " + Store.text(m, "headpic"));
        assertEquals("微信用户八", new SharedHelper().getSharedUserName());
        assertEquals(Store.text(m, "token"), new SharedHelper().getSharedToken());
    }

    @Test
    public void oldForgetScreenResetsThePassword() {
        Activity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(a.findViewById(R.id.forget_mobile), "13800000001");
        click(a.findViewById(R.id.forget_validate_btn));
        BackendRule.waitUntil("the code", () -> server.backend().smsCode("13800000001") != null);
        type(a.findViewById(R.id.forget_code_et), server.backend().smsCode("13800000001"));
        type(a.findViewById(R.id.forget_pwd), "qwerty1");
        type(a.findViewById(R.id.forget_confirm_password), "qwerty1");
        click(a.findViewById(R.id.forget_confirm));
        // The forget screen closes itself once the server accepts the reset.
        BackendRule.waitUntil("the reset", a::isFinishing);
        assertEquals(com.calsalia.Utils.MD5.getMD5("qwerty1").toLowerCase(),
                Store.text(server.backend().store().find("members", "phone", "13800000001"), "loginpass"));
    }

    @Test
    public void anExpiredSessionOpensLoginWithTheExpiryMessage() {
        // Signs member 1 in through the rule, then passes the same member to the store's signIn;
        // the home screen's next request is expected to be refused as expired.
        com.google.gson.JsonObject member = server.signIn("13800000001");
        server.backend().store().signIn(member);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.my_atv));
        waitToast("账号已过期，请重新登录");
        // The login intent is read from the application's shadow, not from the home activity's.
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

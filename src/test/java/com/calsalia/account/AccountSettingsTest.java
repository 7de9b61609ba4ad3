/*
 * Robolectric tests for the screens reached from the member's "my" tab: web pages, the image
 * pager, settings (logout, cache, version label, login password), feedback and the invite screen.
 * Each test signs a member in through the BackendRule, then builds an activity directly or follows
 * the intent a previous screen recorded (next, then start). It taps views with helpers statically
 * imported from AccountJobsTest and AccountLoginTest. It then checks screen text, the next started
 * intent, toasts, SharedHelper values or rows in the backend store. Backend answers arrive
 * asynchronously, so most checks that depend on them go through BackendRule.waitUntil or waitToast
 * rather than asserting at once.
 */
package com.calsalia.account;

import static com.calsalia.account.AccountJobsTest.my;
import static com.calsalia.account.AccountJobsTest.next;
import static com.calsalia.account.AccountJobsTest.start;
import static com.calsalia.account.AccountJobsTest.text;
import static com.calsalia.account.AccountLoginTest.click;
import static com.calsalia.account.AccountLoginTest.type;
import static com.calsalia.account.AccountLoginTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.BackendRule;
import com.calsalia.HomeActivity;
import com.calsalia.NewsViewPagerActivity;
import com.calsalia.R;
import com.calsalia.Utils.MD5;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.WebActivity;
import com.calsalia.backend.Store;
import com.calsalia.companion.MainWebActivity;
import com.calsalia.entity.ImageEntity;
import com.calsalia.wealth.FeedBackActivity;
import com.calsalia.wealth.ShareActivity;
import com.calsalia.wealth.setting.SettingActivity;
import com.calsalia.wealth.setting.SettingPwdActivity;
import com.calsalia.wealth.setting.UpdatePwdActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web and image pages, settings, feedback and the invite screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * A new rule for each test instance; signIn, backend().baseUrl() and backend().store() all go
     * through this one object.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Reads the last URL handed to content_webView through its Robolectric shadow, so tests
     * compare only the URL string a page asked for.
     */
    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.content_webView)).getLastLoadedUrl();
    }

    /** taps the confirm button of the ConfirmPopup shown last */
    private static void confirm() {
        // Takes the most recent popup of the whole application, so confirm() must follow the tap
        // that opened the ConfirmPopup; if that tap showed nothing, an older popup would be tapped
        // instead.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.pop_confirm_confirm));
    }

    @Test
    public void webPagesOpenTheirUrlsWithTheirTitles() {
        server.signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.my_atv));
        // Waiting for the coupon count to read "3张" means the minfo answer has filled the my
        // fragment; the entries below are tapped only after that.
        BackendRule.waitUntil("minfo", () -> "3张".equals(text(my(home), R.id.coupon_tv)));
        click(my(home).findViewById(R.id.zm_llayout));
        // next(home) returns the intent the home screen started; start builds that activity so its
        // title and WebView can be read.
        Activity web = start(WebActivity.class, next(home));
        assertEquals("芝麻认证", text(web, R.id.title_textView));
        assertEquals("http://host.example/iceland/WebAPIs/Zmop/ZmopJumpAuth/mid/1", loaded(web));
        click(my(home).findViewById(R.id.about_us_llayout));
        Activity about = start(WebAboutusActivity.class, next(home));
        assertEquals("关于我们", text(about, R.id.title_textView));
        assertEquals("http://host.example/h5-wechat/h5-weixin/aboutus.html", loaded(about));
        click(about.findViewById(R.id.web_iv));
        // Only the class of the started intent is checked here; the feedback screen itself is not
        // built.
        assertEquals(FeedBackActivity.class.getName(), next(about).getComponent().getClassName());
        click(my(home).findViewById(R.id.join_iv));
        Activity join = start(MainWebActivity.class, next(home));
        assertEquals("加盟", text(join, R.id.title_textView));
        // Unlike the two fixed addresses above, this page's URL is built from the backend's base
        // URL.
        assertEquals(server.backend().baseUrl() + "h5/joinus.html", loaded(join));
    }

    @Test
    public void imagePagesTurnThroughTheList() {
        // Gson reads this unquoted, single-quoted JSON into three ImageEntity items; the third has
        // an empty img_url and is only checked by its text.
        ArrayList<ImageEntity> images = new Gson().fromJson("[{img_url:'" + server.backend().baseUrl() + "img/a.png',img_text:'院子'},"
                + "{img_url:'" + server.backend().baseUrl() + "img/b.png',img_text:'客厅'},{img_url:'',img_text:'卧室'}]",
                new TypeToken<ArrayList<ImageEntity>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsViewPagerActivity.class)
                .putExtra("list", (Serializable) images).putExtra("index", "1");
        Activity a = Robolectric.buildActivity(NewsViewPagerActivity.class, intent).setup().get();
        assertEquals("2/3 ", text(a, R.id.picture_iv_index));
        assertEquals("客厅", text(a, R.id.picture_iv_content));
        ((ViewPager) a.findViewById(R.id.photo_vp)).setCurrentItem(2);
        assertEquals("3/3 ", text(a, R.id.picture_iv_index));
        assertEquals("卧室", text(a, R.id.picture_iv_content));
        click(a.findViewById(R.id.picture_iv_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void logoutClearsTheMember() {
        server.signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.my_atv));
        click(my(home).findViewById(R.id.set_iv));
        Activity settings = start(SettingActivity.class, next(home));
        click(settings.findViewById(R.id.setting_out));
        // The logout tap only shows a ConfirmPopup; nothing is cleared until its confirm button is
        // tapped.
        confirm();
        assertFalse(new SharedHelper().getSharedIsLogin());
        assertEquals("", new SharedHelper().getSharedToken());
        assertEquals("", new SharedHelper().getSharedUserId());
        // Logout finishes both the home screen and settings, and settings starts a new
        // HomeActivity in their place.
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
        assertEquals(HomeActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        server.signIn("13800000001");
        // A 3 * 1024 byte file under the app's cache directory gives the settings screen a known
        // size to show.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "glide/old.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // 3072 bytes are shown as "3.00KB"; after clearing, the empty cache is shown in a
        // different format, "0.0M".
        assertEquals("3.00KB", text(settings, R.id.cache_tv));
        click(settings.findViewById(R.id.setting_cache));
        confirm();
        assertFalse(cached.exists());
        assertEquals("0.0M", text(settings, R.id.cache_tv));
    }

    @Test
    public void versionLabelComparesTheServerVersion() {
        server.signIn("13800000001");
        // putHttpVersion sets the version the screen compares against; a settings screen is built
        // after each change because the label is only filled when the screen is created.
        new SharedHelper().putHttpVersion("1.6.2");
        Activity same = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("当前版本：1.6.2", text(same, R.id.setting_version_tv));
        new SharedHelper().putHttpVersion("1.7.0");
        Activity newer = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("发现新版本:1.7.0", text(newer, R.id.setting_version_tv));
    }

    /** opens the login password entry of a new settings screen, once settingUp has answered */
    private Activity passwordEntry() {
        // The password entry does nothing until the settingUp answer has arrived, so each polling
        // round taps it again. peekNextStartedActivity leaves the intent queued for the caller's
        // next().
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        BackendRule.waitUntil("settingUp", () -> {
            click(settings.findViewById(R.id.setting_login_password));
            return shadowOf(settings).peekNextStartedActivity() != null;
        });
        return settings;
    }

    @Test
    public void loginPasswordIsSetFirstThenChangedWithTheOldOne() {
        // signIn returns the member's store row itself, so the password the backend writes later
        // can be read back from it.
        JsonObject member = server.signIn("13800000003");
        SettingPwdActivity set = start(SettingPwdActivity.class, next(passwordEntry()));
        type(set.findViewById(R.id.new_pwd), "first123");
        type(set.findViewById(R.id.confirm_pwd), "first124");
        click(set.findViewById(R.id.login_confirm));
        // A mismatch between the two fields is refused on the device; the toast is already there,
        // with no waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Each attempt opens a new settings screen; once the server holds a password, the same
        // entry opens UpdatePwdActivity, as the later steps show.
        SettingPwdActivity again = start(SettingPwdActivity.class, next(passwordEntry()));
        type(again.findViewById(R.id.new_pwd), "first123");
        type(again.findViewById(R.id.confirm_pwd), "first123");
        click(again.findViewById(R.id.login_confirm));
        waitToast("设置成功");
        // The backend stores the new password as its lowercase MD5 hex digest.
        assertEquals(MD5.getMD5("first123").toLowerCase(), Store.text(member, "loginpass"));

        UpdatePwdActivity update = start(UpdatePwdActivity.class, next(passwordEntry()));
        type(update.findViewById(R.id.old_new_pwd), "wrong123");
        type(update.findViewById(R.id.new_pwd), "second12");
        type(update.findViewById(R.id.confirm_pwd), "second12");
        click(update.findViewById(R.id.login_confirm));
        // The wrong old password is refused by the server, so this toast is awaited rather than
        // read at once.
        waitToast("原密码错误");
        UpdatePwdActivity right = start(UpdatePwdActivity.class, next(passwordEntry()));
        type(right.findViewById(R.id.old_new_pwd), "first123");
        type(right.findViewById(R.id.new_pwd), "second12");
        type(right.findViewById(R.id.confirm_pwd), "second12");
        click(right.findViewById(R.id.login_confirm));
        waitToast("修改成功");
        assertTrue(right.isFinishing());
        assertEquals(MD5.getMD5("second12").toLowerCase(), Store.text(member, "loginpass"));
    }

    @Test
    public void feedbackReachesTheServer() {
        server.signIn("13800000001");
        Activity empty = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(empty.findViewById(R.id.confirm_btn));
        // An empty form is refused on the device before any request is sent.
        assertEquals("请填写反馈意见", ShadowToast.getTextOfLatestToast());
        Activity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(a.findViewById(R.id.feedback_content), "希望能按价格筛选");
        type(a.findViewById(R.id.feedback_phone), "13800000001");
        click(a.findViewById(R.id.confirm_btn));
        waitToast("感谢您的反馈");
        assertTrue(a.isFinishing());
        // The first suggestions row is the one just sent; memberid "1" ties it to the signed-in
        // member 13800000001.
        JsonObject row = server.backend().store().table("suggestions").get(0);
        assertEquals("希望能按价格筛选", Store.text(row, "comments"));
        assertEquals("1", Store.text(row, "memberid"));
    }

    @Test
    public void inviteScreenShowsTheMemberAndSharesThroughUmeng() {
        server.signIn("13800000001");
        // The invite screen is given the storage permission up front, so the test meets no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("岛上居民", text(a, R.id.share_username));
        android.widget.ImageView qr = a.findViewById(R.id.share_code_imageView);
        // The QR image is set only after the share info answers, so its drawable showing up marks
        // that answer.
        BackendRule.waitUntil("the share info", () -> qr.getDrawable() != null);
        click(a.findViewById(R.id.share_weChat_linear));
        // The target app is not installed under Robolectric, so sharing fails: the latest toast is
        // the not-installed notice, while showedToast finds the failure toast among all toasts
        // shown.
        assertEquals("WEIXIN没有安装应用", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("WEIXIN 分享失败啦"));
    }
}

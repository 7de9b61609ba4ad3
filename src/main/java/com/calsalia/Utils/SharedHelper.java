/*
 * Wraps the app's default SharedPreferences as typed get/put pairs for login, identity, location,
 * status and version values. Each getter returns a fixed fallback when its key is absent: "" for
 * strings, false for flags, 0 for ints, and fixed coordinates for the last location. Each setter
 * writes one key through a fresh editor and saves with apply(). Helpers built with either
 * constructor read the app's default preferences. clearSharedLoginMsg resets the login flag and
 * removes user, location, status and card keys in one batch.
 */
package com.calsalia.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calsalia.MyApplication;

public class SharedHelper {

    /**
     * Every accessor reads and writes through this one preferences object. Each key below is
     * stored under its literal string, so renaming a string makes previously saved values
     * unreadable.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Depends on MyApplication.sContext having been set. This form is used where no activity
     * context is at hand, as in StartActivity's onNext.
     */
    public SharedHelper() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.sContext);
    }

    public SharedHelper(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * All removals are batched in one editor and saved by a single apply. The keys real_name,
     * jwttoken, cleanerh5, version, is_version and http_version are not touched, so they survive
     * this call.
     */
    public void clearSharedLoginMsg() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The login flag is written as false rather than removed, and getSharedIsLogin returns
        // false in either case.
        editor.putBoolean(SHARED_IS_LOGIN, false);
        editor.remove(SHARED_USER_ID);
        editor.remove(SHARED_USER_UUID);
        editor.remove(SHARED_USER_NAME);
        editor.remove(SHARED_USER_TEL);
        editor.remove(SHARED_USER_HEAD);
        // Once removed, the latitude and longitude getters return their fixed default strings, not
        // "".
        editor.remove(SHARED_LOCATE_LATITUDE);
        editor.remove(SHARED_LOCATE_LONGITUDE);
        editor.remove(SHARED_LOCATE_CITY_NAME);
        editor.remove(SHARED_CITY_TABLE_VERSION);
        editor.remove(SHARED_CITY_TABLE_TIMESTAMP);
        editor.remove(SHARED_BASIC_STATUS);
        editor.remove(SHARED_ATTACH_STATUS);
        editor.remove(SHARED_CLEAN_STATUS);
        editor.remove(SHARED_VERSION_STATUS);
        editor.remove(SHARED_LEFT_AMOUNT);
        editor.remove(SHARED_HEAD_PIC);
        editor.remove(SHARED_IDCARDNO);
        editor.remove(SHARED_CARDFRONT);
        editor.remove(SHARED_CARDBACK);
        editor.remove(TOKEN);
        editor.remove(ZM_TRUST);
        editor.apply();
    }

    /**
     * 芝麻信用
     */
    private static final String ZM_TRUST = "ZM_TRUST";

    public String getSharedZmTrust() {

        // Returns "" when no value has been saved or after clearSharedLoginMsg.
        return sharedPreferences.getString(ZM_TRUST, "");


    }

    public void putSharedZmTrust(String sharedAmTrust) {

        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(ZM_TRUST, sharedAmTrust);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor.apply();

    }

    /**
     * 真实姓名
     */
    private static final String SHARED_REALNAME = "real_name";

    public String getSharedRealname() {
        return sharedPreferences.getString(SHARED_REALNAME, "");
    }

    public void putSharedRealname(String real_name) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_REALNAME, real_name);
        editor.apply();
    }

    //身份证号
    private static final String SHARED_IDCARDNO = "id_card_no";

    /**
     * Cleared by clearSharedLoginMsg, while the real name beside it is kept.
     */
    public String getSharedIdcardno() {
        return sharedPreferences.getString(SHARED_IDCARDNO, "");
    }

    public void putSharedIdcardno(String idcardno) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_IDCARDNO, idcardno);
        editor.apply();
    }


    //token
    private static final String JWTTOKEN = "jwttoken";

    public String getJwttoken() {
        // Stored under "jwttoken", a key separate from the one used by getSharedToken, and not
        // removed on logout.
        return sharedPreferences.getString(JWTTOKEN, "");
    }

    public void putJwttoken(String jwttoken) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(JWTTOKEN, jwttoken);
        editor.apply();
    }

    //身份证正面
    private static final String SHARED_CARDFRONT = "card_front";

    public String getSharedCardfront() {
        return sharedPreferences.getString(SHARED_CARDFRONT, "");
    }

    public void putSharedCardfront(String card_front) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_CARDFRONT, card_front);
        editor.apply();
    }


    //身份证反面
    private static final String SHARED_CARDBACK = "card_back";

    public String getSharedCardback() {
        return sharedPreferences.getString(SHARED_CARDBACK, "");
    }

    public void putSharedCardback(String card_back) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_CARDBACK, card_back);
        editor.apply();
    }


    /**
     * 判断是否登陆
     */
    private static final String SHARED_IS_LOGIN = "user_login";

    /**
     * Returns false until putSharedIsLogin(true) is called, and again after clearSharedLoginMsg.
     */
    public boolean getSharedIsLogin() {
        return sharedPreferences.getBoolean(SHARED_IS_LOGIN, false);
    }

    /**
     * Holds the package version written by SplashActivity. getVersion reads this key.
     */
    private static final String SHARED_VERSION = "version";

    private static final String SHARED_IS_VERSION = "is_version";

    /**
     * A boolean flag under its own key, unrelated to the version strings.
     */
    public boolean getSharedIsVersion() {
        return sharedPreferences.getBoolean(SHARED_IS_VERSION, false);
    }


    public void putSharedIsLogin(boolean sharedIsLogin) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putBoolean(SHARED_IS_LOGIN, sharedIsLogin);
        editor.apply();
    }

    public void putSharedIsVersion(boolean sharedIsVersion) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putBoolean(SHARED_IS_VERSION, sharedIsVersion);
        editor.apply();
    }


    /**
     * 版本信息
     */
    private static final String SHARED_HTTP_VERSION = "http_version";

    /**
     * Reads the locally stored package version, not the server one. It returns "" before
     * SplashActivity has run, and StartActivity treats that as a new version.
     */
    public String getVersion() {
        return sharedPreferences.getString(SHARED_VERSION, "");
    }

    public void putVersion(String version) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_VERSION, version);
        editor.apply();
    }


    /**
     * Holds the version name from the server reply, written by StartActivity's onNext.
     */
    public String getHttpVersion() {
        return sharedPreferences.getString(SHARED_HTTP_VERSION, "");
    }

    public void putHttpVersion(String version) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_HTTP_VERSION, version);
        editor.apply();
    }

    /**
     * 用户ID
     */
    private static final String SHARED_USER_ID = "userData_id";

    public String getSharedUserId() {
        return sharedPreferences.getString(SHARED_USER_ID, "");
    }


    private static final String SHARED_LEFT_AMOUNT = "left_amount";

    /**
     * The amount is kept as a string, and "" when unset.
     */
    public String getSharedLeftAmount() {
        return sharedPreferences.getString(SHARED_LEFT_AMOUNT, "");
    }

    public void putSharedLeftAmount(String sharedLeftAmount) {

        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_LEFT_AMOUNT, sharedLeftAmount);
        editor.apply();
    }


    /**
     * 用户ID
     */
    public void putSharedUserId(String sharedUserId) {

        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_USER_ID, sharedUserId);
        editor.apply();
    }

    /**
     * token
     */
    private static final String TOKEN = "tonken";

    /**
     * Reads the key string "tonken", which is the same key clearSharedLoginMsg removes.
     */
    public String getSharedToken() {
        return sharedPreferences.getString(TOKEN, "");
    }

    /**
     * token
     */
    public void putSharedToken(String sharedToken) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(TOKEN, sharedToken);
        editor.apply();
    }

    /**
     * 清洗检验h5url
     */
    private static final String CLEANERH5 = "cleanerh5";

    /**
     * Not removed by clearSharedLoginMsg, so the saved URL outlives logout.
     */
    public String getSharedCleanerh5() {
        return sharedPreferences.getString(CLEANERH5, "");
    }

    public void putSharedCleanerh5(String sharedCleanerh5) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(CLEANERH5, sharedCleanerh5);
        editor.apply();
    }

    /**
     * 用户UUID
     */
    private static final String SHARED_USER_UUID = "userData_uuid";

    public String getSharedUserUuid() {
        return sharedPreferences.getString(SHARED_USER_UUID, "");
    }

    public void putSharedUserUuid(String sharedUserUuid) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_USER_UUID, sharedUserUuid);
        editor.apply();
    }

    /**
     * 清洗完善资料
     */
    private static final String SHARED_CLEAN_STATUS = "clean_status";

    /**
     * Reads the clean_status string written by putSharedClean further below.
     */
    public String getSharedClean() {

        return sharedPreferences.getString(SHARED_CLEAN_STATUS, "");

    }

    private static final String SHARED_HEAD_PIC = "head_pic";

    public String getSharedHeadPic() {
        return sharedPreferences.getString(SHARED_HEAD_PIC, "");
    }

    public void putSharedHeadPic(String headPic) {

        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_HEAD_PIC, headPic);
        editor.apply();

    }


    private static final String SHARED_VERSION_STATUS = "version_status";

    /**
     * Reads version_status, not the "version" key behind getVersion. The two are separate values.
     */
    public String getSharedVersion() {

        return sharedPreferences.getString(SHARED_VERSION_STATUS, "");

    }


    public void putSharedClean(String sharedClean) {

        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_CLEAN_STATUS, sharedClean);
        editor.apply();

    }


    public void putSharedVersion(String sharedVersion) {

        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_VERSION_STATUS, sharedVersion);
        editor.apply();

    }

    /**
     * 用户username
     */
    private static final String SHARED_USER_NAME = "userData_name";

    /**
     * Falls back to the stored phone number when no name is stored or the stored name is "". It
     * returns "" only when both are empty.
     */
    public String getSharedUserName() {
        String name = sharedPreferences.getString(SHARED_USER_NAME, "");
        if (name.equals("")) {
            name = sharedPreferences.getString(SHARED_USER_TEL, "");
        }
        return name;
    }

    public void putSharedUserName(String sharedUserName) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_USER_NAME, sharedUserName);
        editor.apply();
    }

    /**
     * 用户手机号
     */
    private static final String SHARED_USER_TEL = "userData_mobileNumber";

    public String getSharedUserTel() {
        return sharedPreferences.getString(SHARED_USER_TEL, "");
    }

    public void putSharedUserTel(String sharedUserTel) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_USER_TEL, sharedUserTel);
        editor.apply();
    }

    /**
     * 用户头像URL
     */
    private static final String SHARED_USER_HEAD = "userData_headUrl";

    public String getSharedUserHead() {
        return sharedPreferences.getString(SHARED_USER_HEAD, "");
    }

    public void putSharedUserHead(String sharedUserHead) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_USER_HEAD, sharedUserHead);
        editor.apply();
    }

    /**
     * 最后一次定位纬度
     */
    private static final String SHARED_LOCATE_LATITUDE = "latitude";

    public String getSharedLocateLatitude() {
        // When no latitude is saved, including after clearSharedLoginMsg, a fixed default latitude
        // string is returned instead of "".
        return sharedPreferences.getString(SHARED_LOCATE_LATITUDE, "39.911823");
    }

    public void putSharedLocateLatitude(String sharedLocateLatitude) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_LOCATE_LATITUDE, sharedLocateLatitude);
        editor.apply();
    }

    /**
     * 最后一次定位经度
     */
    private static final String SHARED_LOCATE_LONGITUDE = "longitude";

    public String getSharedLocateLongitude() {
        // Pairs with the default latitude above, so a never-located or logged-out user still gets
        // a complete coordinate pair.
        return sharedPreferences.getString(SHARED_LOCATE_LONGITUDE, "116.394829");
    }

    public void putSharedLocateLongitude(String sharedLocateLongitude) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_LOCATE_LONGITUDE, sharedLocateLongitude);
        editor.apply();
    }

    /**
     * 最后一次定位城市名
     */
    private static final String SHARED_LOCATE_CITY_NAME = "cityName";

    public String getSharedLocateCityName() {
        return sharedPreferences.getString(SHARED_LOCATE_CITY_NAME, "");
    }

    public void putSharedLocateCityName(String sharedLocateCityName) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_LOCATE_CITY_NAME, sharedLocateCityName);
        editor.apply();
    }

    /**
     * 是否完善资料认证
     */
    private static final String SHARED_BASIC_STATUS = "basic_status";

    public int getSharedBasicStatus() {

        // Returns 0 when never set or after clearSharedLoginMsg, so callers cannot tell those
        // cases apart from a stored 0.
        return sharedPreferences.getInt(SHARED_BASIC_STATUS, 0);

    }

    public void putSharedBasicStatus(int basicStatus) {

        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putInt(SHARED_BASIC_STATUS, basicStatus);
        editor.apply();

    }

    /**
     * 是否身份认证
     */
    private static final String SHARED_ATTACH_STATUS = "attach_status";

    public int getSharedAttachStatus() {

        // Same fallback as the basic status: 0 when absent.
        return sharedPreferences.getInt(SHARED_ATTACH_STATUS, 0);

    }

    public void putSharedAttachStatus(int attachStatus) {

        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putInt(SHARED_ATTACH_STATUS, attachStatus);
        editor.apply();

    }

    /**
     * 数据库城市表本地版本
     */
    private static final String SHARED_CITY_TABLE_VERSION = "cityTableVersion";

    public int getCityTableVersion() {

        // Returns 0 when no city table version has been stored. It is also removed on logout.
        return sharedPreferences.getInt(SHARED_CITY_TABLE_VERSION, 0);

    }

    public void putCityTableVersion(int tableVersion) {

        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putInt(SHARED_CITY_TABLE_VERSION, tableVersion);
        editor.apply();

    }

    /**
     * 数据库城市表本地时间戳
     */
    private static final String SHARED_CITY_TABLE_TIMESTAMP = "cityTableTimestamp";

    public String getCityTableTimestamp() {

        // Returns "" when no timestamp has been stored.
        return sharedPreferences.getString(SHARED_CITY_TABLE_TIMESTAMP, "");

    }

    public void putCityTableTimestamp(String tableTimestamp) {

        SharedPreferences.Editor editor =
                sharedPreferences.edit();
        editor.putString(SHARED_CITY_TABLE_TIMESTAMP, tableTimestamp);
        editor.apply();

    }

}

/*
 * Checks two rules that need no backend. HttpUtil.showError returns an ApiException's own message,
 * and a fixed text for connection, JSON and certificate failures. clearSharedLoginMsg wipes the
 * member while the stored guide version survives.
 */
package com.calsalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calsalia.Utils.SharedHelper;
import com.calsalia.http.ApiException;
import com.calsalia.http.HttpUtil;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;

import javax.net.ssl.SSLException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the whole app leans on: the error text shown for a failed call, and the login state kept in prefs. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void eachKindOfFailureGetsItsMessage() {
        assertEquals("密码错误", HttpUtil.showError(new ApiException("密码错误")));
        assertEquals("服务器连接失败，请稍后再试", HttpUtil.showError(new ConnectException("refused")));
        assertEquals("数据解析错误", HttpUtil.showError(new JsonParseException("bad json")));
        assertEquals("证书验证失败", HttpUtil.showError(new SSLException("handshake")));
        // An IOException of no listed kind, here one with no message, gets the fallback text.
        assertEquals("未知错误", HttpUtil.showError(new IOException()));
    }

    @Test
    public void logoutClearsTheMemberButKeepsTheVersion() {
        SharedHelper prefs = new SharedHelper();
        prefs.putSharedIsLogin(true);
        prefs.putSharedUserName("岛上居民");
        prefs.putSharedToken("t1");
        prefs.putVersion("1.6.2");
        prefs.clearSharedLoginMsg();
        assertFalse(prefs.getSharedIsLogin());
        assertEquals("", prefs.getSharedToken());
        assertTrue(prefs.getSharedUserName().isEmpty());
        // The version survives, so a stored version equal to the server's still leads straight
        // home, as StartTest shows.
        assertEquals("1.6.2", prefs.getVersion());
    }
}

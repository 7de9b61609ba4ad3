/*
 * Turns any Throwable into a Chinese message for the user. If the exception's message already
 * contains a Chinese character, it is returned as is, treated as the server's own error text.
 * Otherwise the exception type selects one fixed text: connection failure, parse error,
 * certificate failure, or unknown.
 */
package com.calsalia.http;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class HttpUtil {
    /**
     * 错误处理
     */

    public static String showError(Throwable throwable) {
        // The text check runs before the type checks, so an HttpException whose message holds
        // Chinese returns that message rather than the connection text.
        if (isContainChinese(throwable.getMessage())) {
            return throwable.getMessage();
        } else if (throwable instanceof HttpException || throwable instanceof
                ConnectException || throwable instanceof SocketTimeoutException || throwable instanceof
                TimeoutException || throwable instanceof UnknownHostException) {
            return "服务器连接失败，请稍后再试";
        } else if (throwable instanceof JsonParseException || throwable instanceof
                JSONException || throwable instanceof ParseException) {
            return "数据解析错误";
        } else if (throwable instanceof SSLException) {
            return "证书验证失败";
        } else {
            return "未知错误";
        }
    }
    /**
     * 判断服务器是否有自定义错误信息
     */
    public static boolean isContainChinese(String message) {
        // A null message gives false, so showError falls through to the type checks.
        if (message == null) {
            return false;
        }
        // Range U+4E00 to U+9FA5; find succeeds on a single such character anywhere, so "error 错"
        // counts.
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = pattern.matcher(message);
        return m.find();
    }
}

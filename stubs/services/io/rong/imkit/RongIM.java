/*
 * Stand-in for RongCloud IMKit's RongIM. There is no IM service here: connect always reports
 * onError(RC_NET_UNAVAILABLE) on the main thread, and the chat screens can't open (starting a
 * private chat or the conversation list only shows a toast saying so).
 */
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM sInstance = new RongIM();
    private UserInfo mCurrentUserInfo;
    private boolean mMessageAttachedUserInfo;

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE));
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean state) {
        mMessageAttachedUserInfo = state;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Toast.makeText(context, "聊天服务未连接，暂时无法打开会话", Toast.LENGTH_SHORT).show();
    }

    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Toast.makeText(context, "聊天服务未连接，暂时无法打开会话", Toast.LENGTH_SHORT).show();
    }
}

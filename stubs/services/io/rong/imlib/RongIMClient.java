/*
 * Stand-in for RongCloud's RongIMClient types used by the app: the connect callback and its error
 * codes.
 */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /** 连不上即时通讯服务 */
        RC_NET_UNAVAILABLE
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userid);

        public abstract void onError(ErrorCode errorCode);
    }
}

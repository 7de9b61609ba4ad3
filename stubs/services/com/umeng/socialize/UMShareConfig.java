/*
 * Stand-in for Umeng's UMShareConfig: the sign-in settings handed to UMShareAPI (kept only; no
 * sign-in happens here).
 */
package com.umeng.socialize;

public class UMShareConfig {
    private boolean mNeedAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        mNeedAuthOnGetUserInfo = need;
        return this;
    }
}

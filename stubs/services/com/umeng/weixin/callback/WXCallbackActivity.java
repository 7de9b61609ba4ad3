/*
 * Stand-in for Umeng's WXCallbackActivity, the screen WeChat calls back after a sign-in or share.
 * No WeChat client is installed here, so no callback ever carries a result: it closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

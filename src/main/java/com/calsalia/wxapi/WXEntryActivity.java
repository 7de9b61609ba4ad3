/*
 * WeChat callback entry point whose behaviour comes entirely from Umeng's WXCallbackActivity.
 */
package com.calsalia.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}

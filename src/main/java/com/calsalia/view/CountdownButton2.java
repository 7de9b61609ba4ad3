/*
 * Keeps the whole count-down behaviour and only changes the text shown while counting; with 59
 * seconds left it shows "重新发送(59)".
 */
package com.calsalia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description:绑定银行卡页的验证码按钮，倒计时时显示“重新发送(59)”
 */
public class CountdownButton2 extends CountdownButton {

    public CountdownButton2(Context context) {
        this(context, null);
    }

    public CountdownButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence getCountText(int seconds) {
        return "重新发送(" + seconds + ")";
    }
}

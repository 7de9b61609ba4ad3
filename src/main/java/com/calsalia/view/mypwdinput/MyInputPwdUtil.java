/*
 * Wraps one InputPwdView in a Dialog that shows it across the bottom of the screen with the soft
 * keyboard up. The view is created in the constructor, so setListener can be called before show.
 * The Dialog is created lazily on the first show and then kept, so later shows reuse the same
 * window, and the builder's animation style is read only that first time. Each show clears the
 * password before the dialog appears; hide only dismisses.
 */
package com.calsalia.view.mypwdinput;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出支付密码输入面板（InputPwdView）的工具类
 */
public class MyInputPwdUtil {
    private Context mContext;
    private InputPwdView mInputPwdView;
    private MyInputDialogBuilder mBuilder = new MyInputDialogBuilder();
    private Dialog mDialog;

    public MyInputPwdUtil(Context context) {
        this.mContext = context;
        mInputPwdView = new InputPwdView(context);
    }

    /**
     * Settings for the dialog; they take effect the first time show() is called.
     */
    public MyInputDialogBuilder getMyInputDialogBuilder() {
        return mBuilder;
    }

    public void setListener(InputPwdView.InputPwdListener listener) {
        mInputPwdView.setListener(listener);
    }

    /**
     * Shows the panel with an empty password and the keyboard up.
     */
    public void show() {
        // Window setup runs only once, so calling setAnimStyle after the first show changes
        // nothing.
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mInputPwdView);
            Window window = mDialog.getWindow();
            // A transparent window background leaves the panel's own white background as the only
            // visible surface.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            // Zero means no style was set, so the window keeps the platform's default animation.
            if (mBuilder.animStyle != 0) {
                window.setWindowAnimations(mBuilder.animStyle);
            }
        }
        mInputPwdView.reset();
        mDialog.show();
    }

    public void hide() {
        if (mDialog != null) {
            // Before the first show there is no dialog, so hiding does nothing.
            mDialog.dismiss();
        }
    }

    public static class MyInputDialogBuilder {
        private int animStyle;

        /**
         * The window animation style used when the panel shows and hides.
         */
        public MyInputDialogBuilder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }
    }
}

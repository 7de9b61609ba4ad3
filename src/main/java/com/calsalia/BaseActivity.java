/*
 * Base activity that stores itself in mContext and manages at most one waiting dialog that cannot
 * be cancelled. showWaitingDialog replaces any dialog already shown. hideWaitingDialog does
 * nothing when no dialog is up, so calls can be paired loosely. onDestroy dismisses a leftover
 * dialog.
 */
package com.calsalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsalia.widget.CustomDialog;

/**
 * 所有页面的基类：不设置布局，子类在 super.onCreate 之后自行 requestWindowFeature / setContentView
 */
public class BaseActivity extends AppCompatActivity {

    protected Activity mContext;
    private Dialog mDialogWaiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * 显示等待对话框
     */
    public Dialog showWaitingDialog(String tip) {
        // Dismisses the previous dialog first, so repeated calls never stack two dialogs and the
        // field always refers to the one on screen.
        hideWaitingDialog();
        View view = View.inflate(this, R.layout.dialog_waiting, null);
        if (!TextUtils.isEmpty(tip)) ((TextView) view.findViewById(R.id.tvTip)).setText(tip);
        mDialogWaiting = new CustomDialog(this, view, R.style.MyDialog);
        mDialogWaiting.show();
        // Not cancelable, so the back key and outside taps leave it up until hideWaitingDialog
        // runs.
        mDialogWaiting.setCancelable(false);
        return mDialogWaiting;
    }

    /**
     * 关闭等待对话框，未显示时无操作
     */
    public void hideWaitingDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
            mDialogWaiting = null;
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
        hideWaitingDialog();
        super.onDestroy();
    }
}

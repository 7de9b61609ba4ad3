/*
 * A dialog built from a theme resource and a content view made by the caller. The view is set in
 * the constructor, so the dialog is ready before show.
 */
package com.calsalia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 以传入的布局为内容的对话框（加载中提示等）
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View layout, int style) {
        super(context, style);
        setContentView(layout);
    }
}

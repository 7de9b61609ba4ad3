/*
 * Builds a Dialog around a content view supplied by the caller. Builder stores the options, and
 * create makes an AlertDialog with the MyDialog style and moves the view into it. create then
 * applies the width, cancelability, bottom placement with its animation, and the background dim to
 * the window. show does the same and then shows the dialog. The content view must be set on the
 * Builder before setOnClicklisenter or create is called.
 */
package com.calsalia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calsalia.R;

/**
 * 以自定义布局为内容的对话框，用 Builder 设置内容、点击事件、宽度、位置和背景亮度
 */
public class AlertDialog extends Dialog {
    private View mContentView;

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 给内容布局中的控件设置点击事件
     */
    public void setOnClickLisenter(int viewId, View.OnClickListener listener) {
        // mContentView is set only by Builder.create, so this works on dialogs made that way.
        mContentView.findViewById(viewId).setOnClickListener(listener);
    }

    public static class Builder {
        private Context mContext;
        private View mContentView;
        private boolean mFullWidth;
        private boolean mCancelable = true;
        private boolean mFromBottom;
        private boolean mFromBottomRight;
        /**
         * -1 leaves the window's dim untouched; any value of 0 or more is applied in create.
         */
        private double mLight = -1;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setContentView(View view) {
            this.mContentView = view;
            return this;
        }

        public Builder setOnClicklisenter(int viewId, View.OnClickListener listener) {
            // The listener is set on the view itself, so it stays in place when create moves the
            // view into the dialog.
            mContentView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        /** 宽度铺满屏幕 */
        public Builder fullWith(boolean fullWidth) {
            this.mFullWidth = fullWidth;
            return this;
        }

        public Builder setCancelAble(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        /** 从底部弹出 */
        public Builder fromBottom(boolean fromBottom) {
            this.mFromBottom = fromBottom;
            return this;
        }

        /** 停在底部，从右侧滑入 */
        public Builder fromBottomRigth(boolean fromBottomRight) {
            this.mFromBottomRight = fromBottomRight;
            return this;
        }

        /** 对话框后面背景的变暗程度，0 为不变暗，1 为全黑 */
        public Builder backgroundLight(double light) {
            this.mLight = light;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext, R.style.MyDialog);
            // 同一个布局会先后放进多个对话框，先从上一个对话框里取下来
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            dialog.mContentView = mContentView;
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            Window window = dialog.getWindow();
            if (mFullWidth) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            if (mFromBottom || mFromBottomRight) {
                window.setGravity(Gravity.BOTTOM);
                // If both bottom options are set, fromBottom's animation wins; either option alone
                // places the dialog at the bottom.
                window.setWindowAnimations(mFromBottom ? R.style.AnimBottom : R.style.AnimRight);
            }
            if (mLight >= 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // For example, 0.5 dims the screen behind to half, while 0 sets the flag with no
                // visible dimming.
                window.setDimAmount((float) mLight);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Builds a white vertical panel for entering a payment password: a title bar with a cancel text, a
 * PasswordInputView, and a right-aligned forgot-password link. Every user action goes to the
 * single InputPwdListener given to setListener: cancel calls hide, the link calls forgetPwd, and
 * the text watcher calls finishPwd with the typed text once its length is six. Each callback
 * checks the listener for null when the event fires, so the listener may be set at any time after
 * construction. reset clears and refocuses the field so the same panel can be shown again.
 */
package com.calsalia.view.mypwdinput;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.view.PasswordInputView;

/**
 * 支付密码输入面板：标题栏（关闭），六位密码格，忘记密码。输满六位即回调finishPwd。
 */
public class InputPwdView extends LinearLayout {
    private PasswordInputView mPwdView;
    private InputPwdListener mListener;

    public InputPwdView(Context context) {
        super(context);
        // Sizes are given in dp and scaled by the screen density; at density 2.0 the 16 dp padding
        // becomes 32 px and the title bar 96 px.
        float d = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(pad, 0, pad, pad);

        FrameLayout titleBar = new FrameLayout(context);
        TextView close = new TextView(context);
        close.setText("取消");
        close.setTextColor(Color.parseColor("#666666"));
        close.setGravity(Gravity.CENTER_VERTICAL);
        close.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.hide();
            }
        });
        // The close text and the title share one FrameLayout, with close pinned to the start edge
        // and the title centred on the whole bar, so the title stays centred however wide the
        // close text is.
        titleBar.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(17);
        titleBar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * d)));

        mPwdView = new PasswordInputView(context);
        addView(mPwdView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so deleting back to five characters and typing again
                // calls finishPwd a second time; the listener always receives the whole
                // six-character text.
                if (s.length() == 6 && mListener != null) {
                    mListener.finishPwd(s.toString());
                }
            }
        });

        TextView forget = new TextView(context);
        forget.setText("忘记密码？");
        forget.setTextColor(Color.parseColor("#037BFF"));
        forget.setPadding(0, pad / 2, 0, pad / 2);
        forget.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.forgetPwd();
            }
        });
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        addView(forget, lp);
    }

    public void setListener(InputPwdListener listener) {
        this.mListener = listener;
    }

    /**
     * Empties the password and focuses the field for the next entry.
     */
    public void reset() {
        // Setting empty text also runs the watcher, but with length zero, so it never reaches
        // finishPwd.
        mPwdView.setText("");
        mPwdView.requestFocus();
    }

    public interface InputPwdListener {
        void hide();

        void forgetPwd();

        void finishPwd(String pwd);
    }
}

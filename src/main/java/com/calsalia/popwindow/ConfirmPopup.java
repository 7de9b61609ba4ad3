/*
 * Full-screen confirm dialog with a message and two buttons whose texts are set at construction or
 * later through the setters. One shared click listener tells the buttons apart by view id. It
 * calls the registered cancel or confirm callback if one is set and dismisses the popup in either
 * case. The listener reads the callback fields only when a button is tapped, so callbacks can be
 * registered at any point before the tap.
 */
package com.calsalia.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.R;

public class ConfirmPopup extends PopupWindow {

    private TextView mCancelTv;
    private TextView mConfirmTv;
    private TextView mContentTv;

    public ConfirmPopup(Context mContext, String content) {
        // Uses the Chinese labels for cancel and confirm as the default button texts.
        this(mContext, content, "取消", "确定");
    }

    public ConfirmPopup(Context mContext, String content, String cancelString, String confirmString) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_confirm, null);
        mCancelTv = rootView.findViewById(R.id.pop_confirm_cancel);
        mConfirmTv = rootView.findViewById(R.id.pop_confirm_confirm);
        mContentTv = rootView.findViewById(R.id.pop_confirm_title);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any id other than the cancel button counts as confirm; the only other view given
                // this listener is the confirm button.
                if (view.getId() == R.id.pop_confirm_cancel) {
                    if (mCancelListener != null) {
                        mCancelListener.onCancel();
                    }
                    dismiss();
                } else {
                    if (mConfirmListener != null) {
                        mConfirmListener.onConfirm();
                    }
                    dismiss();
                }
            }
        };

        mContentTv.setText(content);
        mCancelTv.setText(cancelString);
        mConfirmTv.setText(confirmString);

        mCancelTv.setOnClickListener(listener);
        mConfirmTv.setOnClickListener(listener);

        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * The setters write straight into the views, so a change shows even while the popup is open.
     */
    public void setContentString(String mContentString) {
        mContentTv.setText(mContentString);
    }

    public void setCancelString(String mCancelString) {
        mCancelTv.setText(mCancelString);
    }

    public void setConfirmString(String mConfirmString) {
        mConfirmTv.setText(mConfirmString);
    }

    public void setConfirmListener(ConfirmPopup.ConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
    }

    public void setCancelListener(ConfirmPopup.CancelListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    /**
     * Null until a setter is called; the click listener checks for null, so with no callback set a
     * tap only dismisses the popup.
     */
    private CancelListener mCancelListener;
    private ConfirmListener mConfirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }
}

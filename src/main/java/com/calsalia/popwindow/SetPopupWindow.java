/*
 * Bottom sheet for entering a payment password, with a PasswordInputView and cancel and confirm
 * buttons. Confirm runs the caller's listener, and the caller reads the typed password through
 * getPopupWindow. The constructor inflates the layout, sizes the window to full width and content
 * height, and sets the AnimBottom animation style. It also schedules the soft keyboard to open a
 * moment later. A touch listener on the root closes the sheet when a tap ends above the input
 * field.
 */
package com.calsalia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.view.PasswordInputView;

import java.util.Timer;
import java.util.TimerTask;

public class SetPopupWindow extends PopupWindow {
    private String mInputString = "";
    private View mMenView;
    private PasswordInputView passwordInputView;

    public SetPopupWindow(Activity context, View.OnClickListener onClickListener) {
        super();
        mMenView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_pay_password, null);
        passwordInputView = mMenView.findViewById(R.id.passwordInputView);

        TextView payCancel = mMenView.findViewById(R.id.pay_cancel);
        TextView paySure = mMenView.findViewById(R.id.pay_sure);
        payCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The sheet does not close itself on confirm; the caller's listener decides whether to
        // dismiss it.
        paySure.setOnClickListener(onClickListener);
        mInputString = passwordInputView.getText().toString();
        this.setContentView(mMenView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        // Resize mode lets the window shrink when the keyboard opens rather than have the keyboard
        // cover the input.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The keyboard request runs once, 100 ms after construction, on the Timer's own thread
        // rather than immediately.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) passwordInputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(passwordInputView, 0);
            }
        }, 100);
        mMenView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The top of the input field within its parent is the cutoff: with that top at 120
                // px, a tap released at y 80 dismisses the sheet and one at y 200 does not.
                // Returning true consumes every touch on the root.
                int height = mMenView.findViewById(R.id.passwordInputView).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Reads the field's current text on each call, so calling it from the confirm listener returns
     * what the user has typed.
     */
    public String getPopupWindow() {
        return passwordInputView.getText().toString();
    }
}

/*
 * Full-screen popup that shows a title and a phone number and, on confirm, starts a direct call
 * through an ACTION_CALL intent; cancel only closes it. The constructor does all the setup, so the
 * caller only has to show the popup.
 */
package com.calsalia.popwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.R;

public class CallPopup extends PopupWindow {

    /**
     * mContext and tel are final because the confirm listener captures them and uses them later,
     * when it is clicked.
     */
    public CallPopup(final Context mContext, String title, final String tel) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_call, null, false);
        TextView titleTv = view.findViewById(R.id.call_title);
        TextView telTv = view.findViewById(R.id.call_tel);
        titleTv.setText(title);
        telTv.setText(tel);

        view.findViewById(R.id.call_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.call_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // The number is appended exactly as given, so whatever text tel holds becomes the
                // body of the tel: URI.
                intent.setData(Uri.parse("tel:" + tel));
                mContext.startActivity(intent);
                // The popup closes after the call intent is started; the call itself runs in
                // whatever activity handles the intent.
                dismiss();
            }
        });

        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setFocusable(true);
        // Translucent black backdrop that spans the whole screen, because width and height both
        // match the parent.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }
}

/*
 * Full-screen share sheet whose four share targets and confirm button all report to one listener
 * supplied by the caller. That listener has to tell the views apart by their ids. Tapping the
 * layout_pop area closes the sheet, but the targets and the confirm button do not close it
 * themselves.
 */
package com.calsalia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.R;

public class SharePopupWindow extends PopupWindow {

    private View mMenView;
    private String mInputString = "";

    public SharePopupWindow(Activity context, View.OnClickListener onClickListener) {
        super();
        mMenView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_window, null);
        RelativeLayout layout_pop = (RelativeLayout) mMenView.findViewById(R.id.layout_pop);
        TextView view = (TextView) mMenView.findViewById(R.id.cancel);

        TextView paySure = (TextView) mMenView.findViewById(R.id.confirm);
        LinearLayout weiXin = (LinearLayout) mMenView.findViewById(R.id.share_weChat_linear);
        LinearLayout weChat = (LinearLayout) mMenView.findViewById(R.id.share_weChat_space_linear);
        LinearLayout qq = (LinearLayout) mMenView.findViewById(R.id.share_qq_linear);
        LinearLayout zone = (LinearLayout) mMenView.findViewById(R.id.share_qq_zone_linear);
        // Taps that land on layout_pop itself dismiss the popup; taps on the targets go to their
        // own listener instead.
        layout_pop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // All five views share one listener, so the ids confirm, share_weChat_linear,
        // share_weChat_space_linear, share_qq_linear and share_qq_zone_linear are how the caller
        // tells the taps apart.
        paySure.setOnClickListener(onClickListener);
        weiXin.setOnClickListener(onClickListener);
        weChat.setOnClickListener(onClickListener);
        qq.setOnClickListener(onClickListener);
        zone.setOnClickListener(onClickListener);

        this.setContentView(mMenView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With height matching the parent and a translucent black background, the sheet dims the
        // whole screen behind its content.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
    }

}

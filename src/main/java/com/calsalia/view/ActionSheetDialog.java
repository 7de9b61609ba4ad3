/*
 * Builds a bottom sheet menu in code. builder creates the dialog with an empty rounded block for
 * items and a separate rounded cancel row beneath it, addSheetItem queues items, and show turns
 * the queue into rows each time it is called. builder must run first: setCancelable,
 * setCanceledOnTouchOutside and show all use the dialog or layout it creates. Sizes are in dp,
 * converted with the screen density read at construction.
 */
package com.calsalia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:底部弹出的选项菜单，选项在上，取消在下
 */
public class ActionSheetDialog {
    private Context mContext;
    private Dialog mDialog;
    private LinearLayout mContentLayout;
    /**
     * Holds items in insertion order. Only show reads it, so items added after a show appear on
     * the next show.
     */
    private List<SheetItem> mSheetItemList = new ArrayList<>();
    /**
     * Pixels per dp; at 2.0, the 8 dp padding becomes 16 px.
     */
    private float mDensity;

    public ActionSheetDialog(Context context) {
        this.mContext = context;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Builds the dialog. Must be called before the other methods.
     */
    public ActionSheetDialog builder() {
        int pad = (int) (8 * mDensity);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        mContentLayout = new LinearLayout(mContext);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLayout.setBackground(roundBackground());
        root.addView(mContentLayout);

        // The cancel row only dismisses; no item listener is called for it.
        TextView cancel = createItemView("取消", Color.BLACK);
        cancel.setBackground(roundBackground());
        cancel.setOnClickListener(v -> mDialog.dismiss());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        root.addView(cancel, lp);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        // A transparent window lets the rounded white backgrounds show as two separate cards
        // instead of sitting on the default dialog background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Full width with height wrapping the content, so together with bottom gravity the sheet
        // spans the screen along its lower edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        // Throws NullPointerException if builder has not run, because mDialog is still null.
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items are shown in the order they are added. The listener gets the item's number, counted
     * from 1.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        mSheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Clearing first means repeated show calls rebuild the rows instead of appending
        // duplicates.
        mContentLayout.removeAllViews();
        for (int i = 0; i < mSheetItemList.size(); i++) {
            // Listeners get 1-based positions; with three items, the third reports 3.
            final int which = i + 1;
            final SheetItem item = mSheetItemList.get(i);
            // A 1 px divider goes before every item except the first, so n items get n-1 dividers.
            if (i > 0) {
                TextView line = new TextView(mContext);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                mContentLayout.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
            // The enum holds a hex colour string that is parsed here; Red, for example, gives
            // "#FD4A2E".
            TextView tv = createItemView(item.name, Color.parseColor(item.color.getName()));
            // 点击选项后先关闭菜单，再回调
            tv.setOnClickListener(v -> {
                mDialog.dismiss();
                if (item.listener != null) {
                    item.listener.onClick(which);
                }
            });
            mContentLayout.addView(tv);
        }
        mDialog.show();
    }

    private TextView createItemView(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        // Each row is at least 48 dp tall, and setTextSize(18) is in scaled pixels.
        tv.setMinHeight((int) (48 * mDensity));
        return tv;
    }

    private GradientDrawable roundBackground() {
        // A new drawable is made on each call, so the item block and the cancel row don't share
        // one instance.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * mDensity);
        return bg;
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant carries the colour string that show parses for that item's text.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

/*
 * Full-screen, transparent loading overlay that shows an image loaded with Glide above a message.
 * The message defaults to the Chinese text for "loading". The window is touchable and focusable
 * across the whole screen while it is shown.
 */
package com.calsalia.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsalia.R;

public class PageLoadingPopup extends PopupWindow {

    public PageLoadingPopup(Context mContext) {
        this(mContext, "正在加载中...");
    }

    public PageLoadingPopup(Context mContext, String content) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_page_loading, null, false);
        ImageView loadingImg = view.findViewById(R.id.pop_loading);
        TextView contentTv = view.findViewById(R.id.content);

        // Disk caching is turned off for this image.
        Glide.with(mContext).load(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).into(loadingImg);

        contentTv.setText(content);
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setFocusable(true);
        // The background is fully transparent, unlike the dimmed backdrop used by the other popups
        // in this package.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }
}

/*
 * Shows a horizontal row of small images from a list of URL strings, with one ImageView per item
 * loaded by Glide.
 */
package com.calsalia.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calsalia.R;

import java.util.List;

/**
 * 首页房源卡片里横向排列的小图
 */
public class ImageBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, so a caller that changes it must notify the adapter itself.
     */
    private List<String> mData;
    private Context mContext;

    public ImageBannerAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_banner, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // The cast is valid because onCreateViewHolder only ever creates ItemHolder. A failed load
        // shows image_order_list.
        Glide.with(mContext).load(mData.get(position)).error(R.drawable.image_order_list).into(itemHolder.imageView);
    }

    @Override
    public int getItemCount() {
        // The count equals the list size, so an empty list shows nothing.
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_banner_iv);
        }
    }
}

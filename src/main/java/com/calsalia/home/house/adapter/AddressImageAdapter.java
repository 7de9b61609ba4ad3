/*
 * Shows a house's location images as circular thumbnails and opens a full-screen image pager over
 * all of them when one is tapped. Each bind loads one image with Glide. The click handler converts
 * the whole adapter list into ImageEntity objects and hands them, with the tapped position, to
 * NewsViewPagerActivity.
 */
package com.calsalia.home.house.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calsalia.NewsViewPagerActivity;
import com.calsalia.R;
import com.calsalia.entity.ImageEntity;
import com.calsalia.home.house.entity.HouseDetail;
import com.calsalia.view.GlideCircleTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HouseDetail.PositionImgsBean> mData;
    private Context mContext;

    public AddressImageAdapter(Context context, List<HouseDetail.PositionImgsBean> data){
        this.mContext = context;
        this.mData = data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_image,parent,false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each bound row gets its own list. It is cleared and rebuilt on every click, so repeated
        // taps never pile up duplicate entries and always reflect mData at click time.
        final List<ImageEntity> list = new ArrayList<>();
        ItemHolder itemHolder = (ItemHolder) holder;
        // Center crop runs first, so the image fills the view's bounds before the circle transform
        // trims it to a round shape.
        Glide.with(mContext).load(mData.get(position).getUrl()).transform(new CenterCrop(mContext)
                , new GlideCircleTransform(mContext)).into(itemHolder.imageView);
        // open the image gallery starting at the tapped image
        itemHolder.imageView.setOnClickListener(view -> {
            if(list != null){
                list.clear();
            }
            for (int i = 0; i < mData.size(); i++) {
                ImageEntity imageEntity = new ImageEntity();
                imageEntity.setImg_url(mData.get(i).getUrl());
                imageEntity.setImg_text(mData.get(i).getImg_content());
                list.add(imageEntity);
            }
            Intent mIntent = new Intent(mContext, NewsViewPagerActivity.class);
            mIntent.putExtra("list", (Serializable) list);
            // The start index travels as a string; for example, position 3 is sent as "3", so the
            // receiver must read it as a string extra.
            mIntent.putExtra("index", "" + position);
            mContext.startActivity(mIntent);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        public ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.address_imageview);
        }
    }
}

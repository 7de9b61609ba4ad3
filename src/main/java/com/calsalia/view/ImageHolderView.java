/*
 * Supplies ConvenientBanner pages for the home-page banner. createView creates one ImageView and
 * stores the Context, and UpdateUI loads each item's img value into that view with Glide
 * center-cropping and a placeholder drawable on failure.
 */
package com.calsalia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.home.entity.HomePageInfoEntity;

/**
 * Description:图片轮播对象
 */
public class ImageHolderView implements Holder<HomePageInfoEntity.BannerItemsBean> {
    private ImageView mImageView;
    private Context mContext;
    @Override
    public View createView(Context context) {
        this.mContext=context;
        mImageView = new ImageView(context);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomePageInfoEntity.BannerItemsBean data) {
        // Cropping comes only from Glide here, because createView sets no scale type on the view.
        Glide.with(mContext)
                .load(data.getImg())
                .centerCrop()
                .error(R.drawable.image_order_list)
                .into(mImageView);
    }
}

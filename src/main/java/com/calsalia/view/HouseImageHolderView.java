/*
 * Builds the house-detail carousel pages for ConvenientBanner. createView makes one center-cropped
 * ImageView and keeps its Context, and each UpdateUI call loads that item's URL into the same view
 * with Glide, showing a placeholder drawable if loading fails.
 */
package com.calsalia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.home.house.entity.HouseDetail;

/**
 * Description:房源详情的轮播图片
 */
public class HouseImageHolderView implements Holder<HouseDetail.ImgsBean> {
    private ImageView mImageView;
    private Context mContext;
    @Override
    public View createView(Context context) {
        this.mContext=context;
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HouseDetail.ImgsBean data) {
        // Uses the Context saved in createView, so createView must run before UpdateUI.
        Glide.with(mContext)
                .load(data.getUrl())
                .centerCrop()
                .error(R.drawable.image_order_list)
                .into(mImageView);
    }
}

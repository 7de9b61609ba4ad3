/*
 * Supplies ConvenientBanner pages for BannerBean items. createView creates one ImageView and keeps
 * the Context, and UpdateUI loads the item's img value into that view with Glide. It applies
 * CenterCrop and then GlideCircleTransform, and shows a placeholder drawable if loading fails.
 */
package com.calsalia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calsalia.R;
import com.calsalia.home.entity.OctogenarianSuedYangSunEntirelEntity;

/**
 * Description:轮播图片对象
 */
public class ImageBannerOEHolderView implements Holder<OctogenarianSuedYangSunEntirelEntity.BannerBean> {
    private ImageView mImageView;
    private Context mContext;
    @Override
    public View createView(Context context) {
        this.mContext=context;
        mImageView = new ImageView(context);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, OctogenarianSuedYangSunEntirelEntity.BannerBean data) {
        // Uses the Context stored in createView, so createView must run before any UpdateUI call.
        Glide.with(mContext)
                .load(data.getImg())
                .centerCrop()
                .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                .error(R.drawable.image_order_list)
                .into(mImageView);
    }
}

/*
 * Supplies ConvenientBanner pages for the top banner. createView creates one ImageView and stores
 * the Context, and UpdateUI loads the item's img value into that view with Glide. It passes
 * CenterCrop followed by GlideCircleTransform as the transformation chain and shows a placeholder
 * drawable if loading fails.
 */
package com.calsalia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calsalia.R;
import com.calsalia.home.entity.PeopleOnTheJourneyEntity;

/**
 * Description:轮播图片对象
 */
public class ImageBannerHolderView implements Holder<PeopleOnTheJourneyEntity.TopBannerBean> {
    private ImageView mImageView;
    private Context mContext;
    @Override
    public View createView(Context context) {
        this.mContext=context;
        mImageView = new ImageView(context);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, PeopleOnTheJourneyEntity.TopBannerBean data) {
        // Relies on mContext from createView, so the banner must create the view before updating
        // it.
        Glide.with(mContext)
                .load(data.getImg())
                .centerCrop()
                .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                .error(R.drawable.image_order_list)
                .into(mImageView);
    }
}

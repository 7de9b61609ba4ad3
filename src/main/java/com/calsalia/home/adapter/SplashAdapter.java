/*
 * Pages through a fixed list of prepared ImageViews for the intro screens. Tapping the last page
 * starts HomeActivity and finishes the host activity.
 */
package com.calsalia.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calsalia.HomeActivity;

import java.util.List;

/**
 * 引导页的 PagerAdapter，点击最后一页进入首页
 */
public class SplashAdapter extends PagerAdapter {
    private Activity mContext;
    private List<ImageView> mList;

    public SplashAdapter(Activity context, List<ImageView> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the ImageView itself, because instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = mList.get(position);
        // Only the last position gets a click listener; for example, with four images only index 3
        // leads on to home.
        if (position == mList.size() - 1) {
            imageView.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, HomeActivity.class));
                mContext.finish();
            });
        }
        // The same view objects are reused, so destroyItem must remove each one before it can be
        // added again; a view that already has a parent cannot be added to another.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Fills a comment list in which each row shows an avatar, nickname, read-only star rating, time,
 * optional text and up to four images. The holder collects the image views from the children of
 * the image strip once. Each bind then shows the first images, hides the remaining slots, and
 * hides the whole strip when a comment has none.
 */
package com.calsalia.housekeeper.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.entity.ImageEntity;
import com.calsalia.housekeeper.entity.Islander;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：评论区域的适配器
 */

public class IslandersEvaluationAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Activity mContext;
    private List<Islander.CommentBean> mData;
    private static final int width = 0;
    private List<ImageEntity> mImageEntities = new ArrayList<>();
    /**
     * Keeps the caller's list itself, so the item count and the bound data follow that list.
     */
    public IslandersEvaluationAdapter(Activity context, List<Islander.CommentBean> data) {
        mContext = context;
        mData = data;
        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_islanders_evalustion, parent, false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder itemHolder = (ItemHolder)holder;
        Glide.with(mContext).load(mData.get(position).getHeadpic()).error(R.drawable.image_evaluate).into(itemHolder.imageview);
        // Rows are recycled, so every field below is set again on each bind rather than once in
        // onCreateViewHolder.
        itemHolder.root.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        itemHolder.name.setText(mData.get(position).getNickname());
        // Disabled so the stars only display the rating and cannot be changed by touch.
        itemHolder.mRatingBar.setEnabled(false);
        itemHolder.mRatingBar.setRating(Float.valueOf(mData.get(position).getSatisfaction()));
        itemHolder.time.setText(mData.get(position).getCreatetime());
        // Null or empty text hides the view; the else branch makes it visible again because a
        // recycled holder may have been hidden.
        if(TextUtils.isEmpty(mData.get(position).getContent())){
            itemHolder.content.setVisibility(View.GONE);
        } else {
            itemHolder.content.setText(mData.get(position).getContent());
            itemHolder.content.setVisibility(View.VISIBLE);
        }

        // With two images, slots 0 and 1 load and the strip is shown, slot 2 matches the size and
        // is hidden, and slot 3 is hidden. With none, slot 0 matches the size and the strip is
        // hidden too. Images past the fourth are not shown.
        for (int j = 0; j < itemHolder.imageViews.length; j++) {
            if(j < mData.get(position).getImage().size()){
                Glide.with(mContext).load(mData.get(position).getImage().get(j)).error(R.drawable.img_error).into(itemHolder.imageViews[j]);
                itemHolder.imageViews[j].setVisibility(View.VISIBLE);
                itemHolder.ll.setVisibility(View.VISIBLE);
            } else if(j == mData.get(position).getImage().size()){
                itemHolder.imageViews[j].setVisibility(View.GONE);
                // Only an image count of zero hides the strip, which otherwise stays visible from
                // the first branch.
                if (j == 0) {
                    itemHolder.ll.setVisibility(View.GONE);
                }
            } else {
                itemHolder.imageViews[j].setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    public static class ItemHolder extends RecyclerView.ViewHolder{
        private ImageView imageview;
        private TextView name;
        private TextView content;
        private RatingBar mRatingBar;
        private LinearLayout ll;
        private TextView time;
        private LinearLayout root;
        /**
         * There are four slots, so the strip in the item layout must hold exactly four children,
         * each a RelativeLayout whose first child is the ImageView. More children would overrun
         * the array, and fewer would leave null slots that bind dereferences.
         */
        private final ImageView[] imageViews = new ImageView[4];


        public ItemHolder(View itemView) {
            super(itemView);
            imageview = (ImageView)itemView.findViewById(R.id.islanders_imageview);
            name = (TextView)itemView.findViewById(R.id.islanders_name);
            content = (TextView)itemView.findViewById(R.id.islanders_context);
            mRatingBar = (RatingBar)itemView.findViewById(R.id.islanders_ratingbar);
            ll = (LinearLayout) itemView.findViewById(R.id.linear_ll);
            time = (TextView)itemView.findViewById(R.id.islanders_time);
            root = (LinearLayout)itemView.findViewById(R.id.root);
            for (int i = 0; i < ll.getChildCount(); i++) {
                RelativeLayout relativeLayout = (RelativeLayout)ll.getChildAt(i);
                ImageView img = (ImageView)relativeLayout.getChildAt(0);
                imageViews[i] = img;
            }
        }
    }
}

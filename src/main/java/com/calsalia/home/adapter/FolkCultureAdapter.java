/*
 * Shows article items in a list whose row layouts come from the MultiTypeSupport handed to the
 * constructor. Filling each row is split by position: every third row, starting at 0, gets the
 * author avatar, name, subtitle and first image. The other rows get the first image, a fixed "文化"
 * tag and a title that leaves room for that tag. The branch picks views by id, so the supplied
 * MultiTypeSupport must give layouts with those ids at the same positions.
 */
package com.calsalia.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.home.entity.HomePageInfoEntity;
import com.calsalia.widget.adapter.CommonRecyclerAdapter;
import com.calsalia.widget.adapter.MultiTypeSupport;
import com.calsalia.widget.adapter.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 冰岛民俗文化适配器
 * 增加使用多布局支持———》创建适配器时自定义实现MultiTypeSupport接口让适配器拥有多布局支持
 */
public class FolkCultureAdapter extends CommonRecyclerAdapter<HomePageInfoEntity.ArticleBean> {

    public FolkCultureAdapter(Context context, List<HomePageInfoEntity.ArticleBean> datas, MultiTypeSupport<HomePageInfoEntity.ArticleBean> multiTypeSupport) {
        super(context, datas, multiTypeSupport);
    }

    @Override
    public void convert(ViewHolder holder, HomePageInfoEntity.ArticleBean articleBean, int position) {
        CircleImageView housing_headpic;
        // For example, positions 0, 3 and 6 take this branch, while 1, 2, 4 and 5 take the other.
        if (position % 3 == 0) {
            holder.setText(R.id.housing_context_tv, articleBean.getTitle());
            holder.setText(R.id.housing_title_tv, articleBean.getSubtitle());
            ImageView city_attraction1_iv = (ImageView) holder.getView(R.id.city_attraction1_iv);
            housing_headpic = (CircleImageView) holder.getView(R.id.housing_headpic);
            // Only the first image is used, and an empty list resets the image to the layout's.
            if (articleBean.getImage().size() != 0) {
                Glide.with(mContext).load(articleBean.getImage().get(0).getUrl()).error(R.drawable.image_order_list).into(city_attraction1_iv);
            } else {
                // A null model makes Glide show the error drawable, so a recycled view does not
                // keep the previous item's picture.
                Glide.with(mContext).load((String) null).error(R.drawable.image_order_list).into(city_attraction1_iv);
            }
            Glide.with(mContext).load(articleBean.getHeadpic()).error(R.drawable.image_my_head_portrait)
                    .into(housing_headpic);
            holder.setText(R.id.housing_name_tv, articleBean.getNickname());
            holder.setText(R.id.housing_city_tv, articleBean.getCityname());
            // The leading tab puts a gap before the hit and comment numbers.
            holder.setText(R.id.housing_hits_tv, "\t" + articleBean.getHits());
            holder.setText(R.id.housing_commentnum_tv, "\t" + articleBean.getCommentnum());
        } else {
            ImageView city_food_iv = (ImageView) holder.getView(R.id.city_food_iv);
            TextView housing_context_tv = (TextView) holder.getView(R.id.housing_context_tv);
            if (articleBean.getImage().size() != 0) {
                // A failed URL shows bg_img_error here, but an item with no image falls back to
                // image_order_list below.
                Glide.with(mContext).load(articleBean.getImage().get(0).getUrl()).error(R.drawable.bg_img_error).into(city_food_iv);
            } else {
                Glide.with(mContext).load((String) null).error(R.drawable.image_order_list).into(city_food_iv);
            }
            holder.setText(R.id.housing_city_tv, articleBean.getCityname());
            holder.setText(R.id.housing_hits_tv, "\t" + articleBean.getHits());
            holder.setText(R.id.housing_commentnum_tv, "\t" + articleBean.getCommentnum());
            holder.setText(R.id.housing_tag_tv, "文化");
            // The prefix "文化\t" is three characters, so the span 0 to 3 hides it but keeps its
            // width. For title "X" the text is "文化\tX" and only "X" is visible, starting after a
            // gap about the width of the tag text set just above.
            SpannableStringBuilder style = new SpannableStringBuilder("文化\t" + articleBean.getTitle());
            style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            housing_context_tv.setText(style);
        }
    }

}

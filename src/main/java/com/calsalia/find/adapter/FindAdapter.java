/*
 * Binds one article to one of two row layouts, chosen by the same position % 3 rule that
 * FindFragment gives as its MultiTypeSupport. Rows at positions 0, 3, 6, … show title, subtitle,
 * cover image, round author picture, name, city, hits and comment count. Other rows show an image,
 * city, hits, comment count, a type tag and a title with a span over its first characters. Glide
 * loads the images and falls back to a drawable when a load fails.
 */
package com.calsalia.find.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.find.entity.FindEntity;
import com.calsalia.widget.adapter.CommonRecyclerAdapter;
import com.calsalia.widget.adapter.MultiTypeSupport;
import com.calsalia.widget.adapter.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FindAdapter extends CommonRecyclerAdapter<FindEntity> {

	public FindAdapter(Context context, List<FindEntity> data, MultiTypeSupport<FindEntity> multiTypeSupport) {
		super(context, data, multiTypeSupport);
	}

						@Override
						public void convert(ViewHolder holder, FindEntity article, int position) {
                   // Has to match the layout choice in FindFragment, or the view lookups below
                   // target ids from the other layout.
                   if (position %3==0){
								holder.setText(R.id.housing_context_tv, article.getTitle());
				holder.setText(R.id.housing_title_tv, article.getSubtitle());

				ImageView city_attraction1_iv = holder.getView(R.id.city_attraction1_iv);
				CircleImageView housing_headpic = holder.getView(R.id.housing_headpic);
				// Two different fallback drawables: one for the cover image, one for the author
				// picture.
				Glide.with(mContext).load(article.getImage()).error(R.drawable.image_order_list).into(city_attraction1_iv);
				Glide.with(mContext).load(article.getHeadpic()).error(R.drawable.image_my_head_portrait).into(housing_headpic);

				holder.setText(R.id.housing_name_tv,article.getNickname());
			   	holder.setText(R.id.housing_city_tv, article.getCityname());
				// Counts are prefixed with a tab to leave a gap before the number.
				holder.setText(R.id.housing_hits_tv, "\t"+article.getHits());
				holder.setText(R.id.housing_commentnum_tv,"\t"+article.getCommentnum());
			}
                   else { ImageView city_food_iv=holder.getView(R.id.city_food_iv);
				TextView housing_context_tv = holder.getView(R.id.housing_context_tv);
					Glide.with(mContext).load(article.getImage()).error(R.drawable.image_my_head_portrait).into(city_food_iv);
					holder.setText(R.id.housing_city_tv, article.getCityname());
					holder.setText(R.id.housing_hits_tv, "\t"+article.getHits());
					holder.setText(R.id.housing_commentnum_tv,"\t"+article.getCommentnum());
					holder.setText(R.id.housing_tag_tv, article.getTypestr());

					// The text starts with the two characters 文化 and a tab, so the span range 0 to
					// 3 covers exactly that prefix and not the title.
					SpannableStringBuilder builder = new SpannableStringBuilder(  "文化"+"\t"+article.getTitle());
					// Colour value 0 is applied to the prefix; SPAN_INCLUSIVE_EXCLUSIVE lets text
					// inserted at the prefix's start take the span, but not text at its end.
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0);
					builder.setSpan(foregroundColorSpan,0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					housing_context_tv.setText(builder);
		}
	}
}

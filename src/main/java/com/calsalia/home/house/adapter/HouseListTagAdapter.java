/*
 * Reuses HouseTagAdapter's tag layout and holder for house detail tags. It overrides show so that
 * each TagsBean sets its own name, background colour and text colour.
 */
package com.calsalia.home.house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.home.house.entity.HouseDetail;

import java.util.List;

/**
 * 房屋详情的标签，横向排列
 */
public class HouseListTagAdapter extends HouseTagAdapter {

    public HouseListTagAdapter(Context context, List<HouseDetail.TagsBean> data) {
        super(context, data, R.layout.item_house_tag, R.id.house_tag_tv);
    }

    @Override
    protected void show(TextView textView, Object item) {
        // The cast assumes the list holds TagsBean items. Color.parseColor throws
        // IllegalArgumentException on a null or unparseable string, so every tag needs both
        // colours.
        HouseDetail.TagsBean tag = (HouseDetail.TagsBean) item;
        textView.setText(tag.getName());
        // 颜色为 #RRGGBB，与房源列表的标签相同
        textView.setBackgroundColor(Color.parseColor(tag.getBackground_color()));
        textView.setTextColor(Color.parseColor(tag.getFont_color()));
    }
}

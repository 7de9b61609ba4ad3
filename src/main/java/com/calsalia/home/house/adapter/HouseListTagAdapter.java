package com.calsalia.home.house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.home.house.entity.HouseDetail;

import java.util.List;

/**
 * 房屋详情的标签，横向排列
 */
public class HouseListTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HouseDetail.TagsBean> mData;
    private Context mContext;

    public HouseListTagAdapter(Context context, List<HouseDetail.TagsBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_tag, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.textView.setText(mData.get(position).getName());
        // 颜色为 #RRGGBB，与房源列表的标签相同
        itemHolder.textView.setBackgroundColor(Color.parseColor(mData.get(position).getBackground_color()));
        itemHolder.textView.setTextColor(Color.parseColor(mData.get(position).getFont_color()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.house_tag_tv);
        }
    }
}

/*
 * Adapter that shows a list of strings as tags, one inflated item_collection_tag row per string,
 * with each string written into that row's collection_tag_tv. The list is kept by reference, as
 * given, and a null list counts as empty.
 */
package com.calsalia.wealth;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.R;

import java.util.List;

/**
 * 收藏列表里一个房源的标签，一个标签一格
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ItemHolder> {
    private Context mContext;
    private List<String> mData;

    public TagAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row's layout params apply while
        // RecyclerView does the attaching itself.
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collection_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.tag.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // 没有标签的房源这一行不显示标签
        return mData == null ? 0 : mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tag;

        public ItemHolder(View itemView) {
            super(itemView);
            // The cast requires the view with this id in the row layout to be a TextView.
            tag = (TextView) itemView.findViewById(R.id.collection_tag_tv);
        }
    }
}

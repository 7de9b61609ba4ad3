/*
 * A RecyclerView adapter that turns each list item into the text of a single TextView. The layout
 * and text id are chosen at construction, and show decides what text goes in. Its public
 * constructor takes plain strings. Subclasses pass their own list type and layout, and override
 * show to convert each item.
 */
package com.calsalia.home.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.R;

import java.util.List;

/**
 * 房源列表每一行的标签，横向排列
 */
public class HouseTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The element type is String for the public constructor, or whatever a subclass passes. show
     * must cast to the matching type, or binding throws ClassCastException.
     */
    private List<?> mData;
    private Context mContext;
    private int mLayout;
    private int mTextId;

    public HouseTagAdapter(Context context, List<String> data) {
        // Plain string tags use the standard tag layout and text id.
        this(context, data, R.layout.item_house_tag, R.id.house_tag_tv);
    }

    /** 子类换一个只有一个文字的布局；show 决定文字怎么显示 */
    protected HouseTagAdapter(Context context, List<?> data, int layout, int textId) {
        this.mContext = context;
        this.mData = data;
        this.mLayout = layout;
        this.mTextId = textId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        // The holder is told the text id, so each layout can name its TextView differently.
        return new ItemHolder(view, mTextId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding goes entirely through show, so a subclass changes only how one item becomes
        // text.
        show(((ItemHolder) holder).textView, mData.get(position));
    }

    protected void show(TextView textView, Object item) {
        textView.setText((String) item);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. It is held, not copied, so later changes need a notify call
        // before they show.
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ItemHolder(View itemView, int textId) {
            super(itemView);
            textView = (TextView) itemView.findViewById(textId);
        }
    }
}

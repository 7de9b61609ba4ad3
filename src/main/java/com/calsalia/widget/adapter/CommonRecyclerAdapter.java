/*
 * Binds a list to a RecyclerView through one generic adapter. MultiTypeSupport names a layout
 * resource for each item, and that id is used as the view type. onCreateViewHolder inflates it,
 * and each subclass fills the row in convert.
 */
package com.calsalia.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用的 RecyclerView 适配器，子类只需实现 convert 绑定数据；
 * 由 MultiTypeSupport 按条目取布局（多布局）
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData;
    private MultiTypeSupport<T> mMultiTypeSupport;
    private OnItemClickListener mItemClickListener;

    public CommonRecyclerAdapter(Context context, List<T> data, MultiTypeSupport<T> multiTypeSupport) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mMultiTypeSupport = multiTypeSupport;
    }

    /**
     * 以布局 id 作为条目类型
     */
    @Override
    public int getItemViewType(int position) {
        // mMultiTypeSupport must be set. Returning the layout id lets onCreateViewHolder inflate
        // viewType with no lookup table.
        return mMultiTypeSupport.getLayoutId(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        // 点击时回调条目在列表中的位置（有头部的列表包含头部）
        if (mItemClickListener != null) {
            // A listener registered after rows were bound reaches those rows only when they are
            // bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}

/*
 * Drives a grid for choosing pictures. Positions below the list size show a selected image with a
 * delete badge. One extra cell at the end shows an add button, but only while editing is allowed
 * and the list has fewer than selectMax items. Taps never change the list here: they go to the
 * add/delete callback or to the item listener. Updating the list and calling a notify method is
 * left to the caller.
 */
package com.calsalia.wealth.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论选图的网格：已选图片在前，每张带删除键；未选满selectMax张时最后一格是添加键
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ItemHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The limit is 9 until setSelectMax changes it. With 9 images selected, the add cell
     * disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * type 0：点了添加键；type 1：点了第position张的删除键
     */
    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Replaces the list without any notify call, so the grid redraws only after the caller
        // calls notify. A null list would fail in getItemCount.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 能否添加、删除图片
     */
    protected boolean isEditable() {
        // A subclass can return false to make the grid read-only: there is no add cell and the
        // delete badges are hidden.
        return true;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9 and 3 images this gives 4 cells, and the last one is the
        // add cell. With 9 images it gives 9 cells and no add cell.
        return isEditable() && list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the list size can be the add cell, and that cell exists only
        // when getItemCount added one. So a full list never produces TYPE_ADD.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use one layout. The type only decides how onBindViewHolder fills it in.
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Cancels any pending Glide load into this view, so a late image cannot replace the
            // add icon.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.wealth_icon_add);
            holder.delete.setVisibility(View.INVISIBLE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
        } else {
            LocalMedia media = list.get(position);
            // 压缩过的用压缩图
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            // centerCrop scales the picture to fill the view and trims whatever does not fit.
            Glide.with(mContext).load(path).centerCrop().into(holder.image);
            // The badge shows only when editing is allowed, the same rule getItemCount uses for
            // the add cell.
            holder.delete.setVisibility(isEditable() ? View.VISIBLE : View.INVISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it stays correct after earlier items
                    // are removed. A holder that is being removed reports NO_POSITION, and that
                    // tap is dropped so the wrong item is never reported.
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        mOnAddPicClickListener.onAddPicClick(1, index);
                    }
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item listener is optional. The constructor's callback has no such null
                    // check, so it must not be null.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView delete;

        ItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.grid_image_iv);
            delete = (ImageView) itemView.findViewById(R.id.grid_image_delete);
        }
    }
}

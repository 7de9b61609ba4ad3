/*
 * Shows house-type names with multiple selection. Selected positions are kept as keys of a
 * SparseBooleanArray. switchSelectedState adds or removes one key, deleteAll clears all keys, and
 * both rebind every row. onBindViewHolder marks a row's text as selected when its position is
 * among the keys. Row taps only report the position to the optional listener; a tap does not
 * change the stored selection here.
 */
package com.calsalia.home.house.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.home.house.entity.More;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<More.HousetypeBean> mData;
    /**
     * Holds only true entries: a deselected position is deleted, not stored as false.
     */
    private  SparseBooleanArray mSelectedItems;
    private OnItemClickListener mOnItemClickListener;

    public HouseTypeAdapter(Context content,List<More.HousetypeBean> data){
        mContext=content;
        mData=data;
        mSelectedItems=new SparseBooleanArray();
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Builds the full key list on each call, so checking one row takes time proportional to the
     * number of selected rows.
     */
    public  boolean  isSelected(int position){
        return getSelectedItems().contains(position);
    }

    public void switchSelectedState(int position) {

        if (mSelectedItems.get(position, false)) {
            mSelectedItems.delete(position);
        } else {
            mSelectedItems.put(position, true);
        }
        notifyDataSetChanged();
    }

    public void deleteAll() {
        mSelectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of selected positions in ascending order, because SparseBooleanArray
     * keeps its keys sorted. For example, selecting 5 and then 1 gives [1, 5].
     */
    public List<Integer> getSelectedItems() {

        List<Integer> items =
                new ArrayList<>(mSelectedItems.size());
        for (int i = 0; i < mSelectedItems.size(); ++i) {
            items.add(mSelectedItems.keyAt(i));
        }
        return items;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_bed_type,parent,false);
        ItemHolder itemHolder=new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       ItemHolder itemHolder=(ItemHolder)holder;
        itemHolder.root.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));

        itemHolder.bedText.setText(mData.get(position).getName());
        itemHolder.bedText.setSelected(true);

        if (isSelected(position)){
            itemHolder.bedText.setSelected(true);
        }else {
            itemHolder.bedText.setSelected(false);
        }

        itemHolder.root.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position bound at this time is reported, not the holder's current adapter
                // position.
                mOnItemClickListener.onItemClick(position);
            }
        });

        // The divider view is changed only when the item count leaves a remainder of 3 after
        // division by 4. Then the last three rows hide it and the other rows show it; for 7 items,
        // positions 4, 5 and 6 hide it. For any other count, the divider keeps its layout default
        // or its recycled visibility.
        if (mData.size() % 4 == 3) {
            int size = mData.size();
            if (position == size - 1) {
                itemHolder.bed_type_view.setVisibility(View.GONE);
            }else if (position==size-2){
                itemHolder.bed_type_view.setVisibility(View.GONE);
            }else if (position==size-3){
                itemHolder.bed_type_view.setVisibility(View.GONE);

            }else {
                itemHolder.bed_type_view.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder{
        private TextView bedText;
        private LinearLayout root;
        private View bed_type_view;
        public ItemHolder(View itemView) {
            super(itemView);
            bedText = (TextView)itemView.findViewById(R.id.bed_type_text);
            root=((LinearLayout) itemView.findViewById(R.id.bed_type_root));
            bed_type_view = (View)itemView.findViewById(R.id.bed_type_view);
        }
    }

    public interface OnItemClickListener {
         void onItemClick(int position);

    }
}

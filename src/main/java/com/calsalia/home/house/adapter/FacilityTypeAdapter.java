/*
 * Lists facilities as multi-select rows with an icon and a label; the icon switches between two
 * image URLs depending on selection. Selection is held by position in a SparseBooleanArray.
 * switchSelectedState toggles an entry and redraws the list, deleteAll clears it, and
 * getSelectedItem returns the chosen positions. Row taps are only forwarded to the listener, so
 * the selection changes only through switchSelectedState.
 */
package com.calsalia.home.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.home.house.entity.More;

import java.util.ArrayList;
import java.util.List;

public class FacilityTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<More.FacilityBean> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Only selected positions are keys. switchSelectedState deletes an entry instead of storing
     * false, which lets getSelectedItem return every key without checking values.
     */
    private SparseBooleanArray mSelectedItem;

    public FacilityTypeAdapter(Context context, List<More.FacilityBean> data) {
        this.mContext = context;
        this.mData = data;
        mSelectedItem = new SparseBooleanArray();
    }

    // remove all select state
    public void deleteAll(){
        mSelectedItem.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the full key list on each call, so a bind takes time proportional to the number of
     * selected items.
     */
    private boolean isSelected(int position) {
        return getSelectedItem().contains(position);
    }


    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int postion);
    }

    public void switchSelectedState(int position) {
        if (mSelectedItem.get(position, false)) {
            mSelectedItem.delete(position);
        } else {
            mSelectedItem.put(position, true);
        }
        notifyDataSetChanged();
    }

    // return all select item
    public List<Integer> getSelectedItem(){
        // Keys are returned in ascending order; if positions 5 and then 2 are selected, the result
        // is [2, 5].
        List<Integer> item = new ArrayList<>(mSelectedItem.size());
        for(int i = 0 ; i < mSelectedItem.size();i++){
            item.add(mSelectedItem.keyAt(i));
        }
        return item;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_facility, parent, false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.textView.setText(mData.get(position).getName());
        // A selected row loads the getTimg image and an unselected one the getImg image. Both
        // branches also set the text state, so recycled rows never show a stale look.
        if (isSelected(position)) {
            Glide.with(mContext).load(mData.get(position).getTimg()).into(itemHolder.imageView);
            itemHolder.textView.setSelected(true);
        } else {
            Glide.with(mContext).load(mData.get(position).getImg()).into(itemHolder.imageView);
            itemHolder.textView.setSelected(false);
        }
        // The captured position is the one at bind time. The listener field is read at tap time,
        // so it may be set after binding.
        itemHolder.root.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private LinearLayout root;

        public ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.facility_image);
            textView = (TextView) itemView.findViewById(R.id.facility_textview);
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }
}

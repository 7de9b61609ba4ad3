/*
 * Lists service type names and keeps a multi-select state keyed by adapter position. A tap is only
 * forwarded to OnItemClickListener. The selection changes only when the caller invokes
 * switchSelectedState or deleteAll, and each of these rebinds every row so the text's selected
 * state is redrawn from the stored set. getSelectedItem exposes the chosen positions.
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

public class ServiceTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<More.ServicesBean> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds only true entries: a position is put when selected and deleted when unselected, so its
     * keys are exactly the selected positions. Selection follows positions rather than items, so
     * replacing mData leaves the same indexes marked.
     */
    private SparseBooleanArray mSelectedItem;

    public ServiceTypeAdapter(Context context, List<More.ServicesBean> data){
        this.mContext = context;
        this.mData = data;
        mSelectedItem = new SparseBooleanArray();

    }

    public void setmOnItemClickListener(OnItemClickListener itemClickListener){
        this.mOnItemClickListener = itemClickListener;
    }

    private boolean isSelected(int position) {

        // Builds the whole selected-position list on every call, so each bind costs time
        // proportional to the number of selections.
        return this.getSelectedItem().contains(position);
    }


    public void deleteAll() {
        mSelectedItem.clear();
        notifyDataSetChanged();
    }

    /**
     * Toggles position i: a stored true entry is removed and anything else is put as true. Calling
     * it twice on position 3 leaves 3 unselected.
     */
    public void switchSelectedState(int i) {
        if (mSelectedItem.get(i, false)) {
            mSelectedItem.delete(i);
        } else {
            mSelectedItem.put(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so this returns a new list of the selected
     * positions in ascending order, which the caller may modify.
     */
    public List<Integer> getSelectedItem() {
        List<Integer> item = new ArrayList<>(mSelectedItem.size());
        for (int i = 0; i < mSelectedItem.size(); i++) {
            item.add(mSelectedItem.keyAt(i));
        }
        return item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bed_type,parent,false);
        ItemHolder itemHolder =  new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder)holder;
        itemHolder.bedText.setText(mData.get(position).getName());
        itemHolder.root.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        itemHolder.root.setOnClickListener((view)->{
            if (mOnItemClickListener != null){
                mOnItemClickListener.OnItemClickListener(position);
            }
        });

        if(isSelected(position)){
            itemHolder.bedText.setSelected(true);
        }else {
            itemHolder.bedText.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        private TextView bedText;
        private LinearLayout root;


        public ItemHolder(View itemView) {
            super(itemView);
            bedText = itemView.findViewById(R.id.bed_type_text);
            root = itemView.findViewById(R.id.bed_type_root);
        }
    }

    public interface OnItemClickListener{
        void OnItemClickListener(int position);
    }
}

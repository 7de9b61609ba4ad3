/*
 * Lists bed types as rows that allow several choices at once. Selection is kept by position in a
 * SparseBooleanArray: switchSelectedState toggles one entry and redraws the list, and each bind
 * reads the state back through isSelected. Taps are only reported to the registered
 * OnItemClickListener with the row's position. The selection therefore changes only when
 * switchSelectedState is called, and deleteAll resets it.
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

public class BedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<More.BedtypeBean> mData;
    private Context mContext;
    /**
     * Holds only selected positions as keys. Keys are positions, not ids, so they stay tied to
     * indexes if mData changes.
     */
    private SparseBooleanArray mSelectedItem;

    public BedAdapter(Context context, List<More.BedtypeBean> data) {
        this.mContext = context;
        this.mData = data;
        mSelectedItem = new SparseBooleanArray();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds a new key list on every call, so each bind scans all selected keys.
     */
    public boolean isSelected(int position) {
        return getSelectedItems().contains(position);
    }

    public void deleteAll() {
        mSelectedItem.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live array itself, so changes a caller makes alter the selection without
     * triggering a redraw.
     */
    public SparseBooleanArray upAll(){
        return mSelectedItem;
    }

    // toggle the selection state of an item
    public void switchSelectedState(int position) {
        if (mSelectedItem.get(position, false)) {
            // Deleting instead of storing false keeps getSelectedItems equal to the selected
            // positions, since it returns every key.
            mSelectedItem.delete(position);
        } else {
            mSelectedItem.put(position, true);
        }
        notifyDataSetChanged();
    }

    // return all select item
    public List<Integer> getSelectedItems() {
        // SparseBooleanArray keeps its keys sorted, so positions come out ascending; with nothing
        // selected the list is empty.
        List<Integer> item = new ArrayList<>(mSelectedItem.size());
        for (int i = 0; i < mSelectedItem.size(); i++) {
            item.add(mSelectedItem.keyAt(i));
        }
        return item;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int postion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bed_type, parent, false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        itemHolder.bedText.setText(mData.get(position).getName());
        if (isSelected(position)) {
            itemHolder.bedText.setSelected(true);
        } else {
            itemHolder.bedText.setSelected(false);
        }
        itemHolder.bedText.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        // Reset first, because a recycled holder may still have the divider hidden from the
        // position it showed before.
        itemHolder.bed_type_view.setVisibility(View.VISIBLE);
        // hide the divider of a last item that sits alone in its row
        int i = mData.size() % 4;
        if(i == 1 ){
            int size = mData.size();
            if(position == size -1 ){
                itemHolder.bed_type_view.setVisibility(View.GONE);
            }
         }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        private TextView bedText;
        private View bed_type_view;
        LinearLayout root;

        public ItemHolder(View itemView) {
            super(itemView);
            bedText = (TextView) itemView.findViewById(R.id.bed_type_text);
            root = (LinearLayout) itemView.findViewById(R.id.bed_type_root);
            bed_type_view = (View) itemView.findViewById(R.id.bed_type_view);
        }
    }
}

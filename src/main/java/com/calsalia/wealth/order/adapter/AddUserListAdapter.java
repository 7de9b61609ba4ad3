/*
 * Shows ListUserRelevantEntity rows in a RecyclerView and keeps a set of selected positions
 * alongside them. Each row shows name and sex on one line and the phone on another. The row's
 * image reflects whether its position is in the selection. The selection is a SparseBooleanArray
 * keyed by adapter position: switchSelectedState and deleteAll change it and then rebind every
 * row, and isSelected, getSelectedItems and upAll read it. Row taps, long presses and taps on the
 * amend text go to three optional listeners as the bound position.
 */
package com.calsalia.wealth.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.wealth.order.entity.ListUserRelevantEntity;

import java.util.ArrayList;
import java.util.List;

public class AddUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ListUserRelevantEntity> mData;

    public AddUserListAdapter(Context mContext, List<ListUserRelevantEntity> mData) {
        this.mContext = mContext;
        // The list is stored by reference, so the caller's later edits show once the adapter is
        // notified, and getItemCount reads its current size.
        this.mData = mData;
        mSelectedItem = new SparseBooleanArray();
    }

    private AddUserListAdapter.OnItemClickListener onItemClickListener;
    private AddUserListAdapter.OnItemClickAmendListener onItemClickAmendListener;
    private AddUserListAdapter.OnItemClickChengListener onItemClickChengListener;

    public void setOnItemClickListener(AddUserListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemClickAmendListener(AddUserListAdapter.OnItemClickAmendListener onItemClickAmendListener) {
        this.onItemClickAmendListener = onItemClickAmendListener;
    }

    public void setOnItemClickChengListener(AddUserListAdapter.OnItemClickChengListener onItemClickChengListener) {
        this.onItemClickChengListener = onItemClickChengListener;
    }

    /**
     * Keys are the selected positions. Deselecting deletes the key instead of storing false, so
     * the key set alone is the selection, which getSelectedItems relies on.
     */
    private SparseBooleanArray mSelectedItem;

    /**
     * Builds a fresh key list on each call, and each bind calls it once.
     */
    public boolean isSelected(int position) {
        return getSelectedItems().contains(position);
    }

    /**
     * Clears only the selection, not mData, and rebinds so every row's image shows as unselected.
     */
    public void deleteAll() {
        mSelectedItem.clear();
        notifyDataSetChanged();

    }

    /**
     * Returns the adapter's own array, not a copy, so a caller that edits it changes the selection
     * without triggering a rebind.
     */
    public SparseBooleanArray upAll() {
        return mSelectedItem;
    }


    /**
     * Example: with positions 2 and 5 selected, calling with 5 deletes that key and leaves {2}.
     * Calling with 3 then adds it, giving {2, 3}. The full rebind is what refreshes the toggled
     * row's image.
     */
    public void switchSelectedState(int position) {
        if (mSelectedItem.get(position, false)) {
            mSelectedItem.delete(position);
        } else {
            mSelectedItem.put(position, true);
        }
        notifyDataSetChanged();
    }

    /**
     * keyAt walks keys in ascending order, so the list comes out sorted, and an empty selection
     * yields an empty list.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> item = new ArrayList<>(mSelectedItem.size());
        for (int i = 0; i < mSelectedItem.size(); ++i) {
            item.add(mSelectedItem.keyAt(i));
        }
        return item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_listuserrelevant, parent, false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Name and sex are joined by three tab characters.
        itemHolder.add_name_tv.setText(mData.get(position).getName() + "\t\t\t" + mData.get(position).getSex());
        itemHolder.add_phone_tv.setText(mData.get(position).getPhone());
        // Both branches are needed because holders are reused. Setting only true would leave a
        // recycled row showing the previous row's selection.
        if (isSelected(position)) {
            itemHolder.add_iv.setSelected(true);
        } else {
            itemHolder.add_iv.setSelected(false);
        }
        //点击事件，返回当前条目
        itemHolder.root.setOnClickListener(v -> {
            // Listeners are set anew on every bind, so a recycled holder reports the position it
            // is now bound to. With no listener set, the tap does nothing.
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        itemHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickChengListener != null) {
                    onItemClickChengListener.OnItemClickChengListener(position);
                    // Consuming the long press stops the plain click listener from running on release.
                    return true;
                }
                // With no long-press listener the press is left unconsumed, so the plain click
                // listener still runs when the press is released.
                return false;
            }
        });

        // The amend text has its own click listener, so its tap reaches only this callback and not
        // the row's.
        itemHolder.add_amend_tv.setOnClickListener(v -> {
            if (onItemClickAmendListener != null) {
                onItemClickAmendListener.OnItemClickAmendListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's views once, at creation. The item layout must hold these ids with these
     * view types, or the casts fail.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        private TextView add_name_tv, add_phone_tv, add_amend_tv;
        LinearLayout root;
        private ImageView add_iv;

        public ItemHolder(View itemView) {
            super(itemView);
            add_name_tv = (TextView) itemView.findViewById(R.id.add_name_tv);
            add_phone_tv = (TextView) itemView.findViewById(R.id.add_phone_tv);
            add_iv = (ImageView) itemView.findViewById(R.id.add_iv);
            add_amend_tv = (TextView) itemView.findViewById(R.id.add_amend_tv);
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public interface OnItemClickAmendListener {
        void OnItemClickAmendListener(int position);
    }

    public interface OnItemClickChengListener {
        void OnItemClickChengListener(int position);
    }

}

/*
 * Backs a RecyclerView of banks. The adapter keeps the caller's list as given and shows each
 * bank's full name in one row. A tap on a row is passed to an optional listener along with that
 * row's current adapter position. The listener field is read when the click happens, so the
 * listener can be set or replaced at any time.
 */
package com.calsalia.wealth.back.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.wealth.back.entity.Bankcard;

import java.util.List;

/**
 * 开户行列表：每行显示一家银行的名称，点击回调该行的位置
 */
public class DepositBankAdapter extends RecyclerView.Adapter<DepositBankAdapter.ItemHolder> {
    /**
     * This is the same list object the caller passed in. Changes to it appear on screen only after
     * the caller calls one of the adapter's notify methods.
     */
    private List<Bankcard> mData;
    private OnItemClickListener mOnItemClickListener;

    public DepositBankAdapter(List<Bankcard> data) {
        this.mData = data;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_deposit_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        holder.name.setText(mData.get(position).getFullname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // stays correct after items are inserted or removed. For a row that is being
                    // removed it can be NO_POSITION (-1), and that value is passed on unchanged.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because this size() call would throw.
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ItemHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.deposit_bank_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}

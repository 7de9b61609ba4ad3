/*
 * Shows a flat list of cities, one name per row, and reports taps through OnItemClickListener with
 * the row's text view and its position.
 */
package com.calsalia.home.citypicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.home.entity.Cities;

import java.util.List;

/**
 * 城市列表的简单适配器
 */
public class SimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so changes to the caller's list show once the adapter is
     * notified.
     */
    private List<Cities> mData;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public SimpleAdapter(Context context, List<Cities> mData){
        this.mData = mData;
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_item, parent, false);
        return new ItemHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        /**
         * 设置数据
         */
        ItemHolder item = (ItemHolder) holder;

        item.textView.setText(mData.get(position).getName());

        // The click handler is attached only if a listener was set before this row was bound.
        if (mOnItemClickListener != null) {
            item.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at click time, so it follows later inserts and
                    // removals; it can be RecyclerView.NO_POSITION while the row is being removed.
                    mOnItemClickListener.onItemClick(((ItemHolder)holder).textView, holder.getAdapterPosition());
                }
            });
        }
    }




    @Override
    public int getItemCount() {
        return mData.size();
    }


    public static class ItemHolder extends RecyclerView.ViewHolder{
        final TextView textView;

        public ItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item);
        }
    }


    /**
     * 回调接口
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}

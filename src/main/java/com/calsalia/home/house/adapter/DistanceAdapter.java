/*
 * Lists sort options as rows whose selected look comes from each item's sld flag, and reports a
 * tapped row's position to the registered listener. Nothing here changes the flags, so a new
 * selection only shows after the data is updated and the adapter is notified.
 */
package com.calsalia.home.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.home.house.entity.Distance;

import java.util.List;

public class DistanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Distance.SortBean> mData;
    private Context mContext;
    private int mSelectedPosition = -1;
    private OnItemOnclickListener mOnItemOnLickListener;

    public DistanceAdapter(Context context, List<Distance.SortBean> data){
        this.mContext = context;
        this.mData = data;

    }

    public void setmOnItemOnLickListener(OnItemOnclickListener mOnItemOnLickListener) {
        this.mOnItemOnLickListener = mOnItemOnLickListener;
    }

    public interface OnItemOnclickListener{
        void OnItemOnCLickListener(int postion);
    }

    public void setmSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_distance,parent,false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.textView.setText(mData.get(position).getName());
        // setSelected runs on every bind with true or false, so a recycled row never keeps the
        // state of the item it showed before.
        itemHolder.textView.setSelected(mData.get(position).isSld());
        // The listener covers the whole row, and the position is fixed when the row is bound. The
        // listener field is read at tap time, so a listener set after binding is still used.
        itemHolder.root.setOnClickListener(view -> {
            if(mOnItemOnLickListener != null){
                mOnItemOnLickListener.OnItemOnCLickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        private LinearLayout root;
        public ItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_distance_textview);
            root = (LinearLayout) itemView.findViewById(R.id.distance_root);
        }
    }
}

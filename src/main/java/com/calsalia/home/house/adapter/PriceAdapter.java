/*
 * Shows price range options from Distance.PricerangeBean as text rows, and each row's selected
 * look follows its bean's isSld flag. The adapter never changes selection itself: a row tap only
 * reports its position to the registered OnItemOnclickListener. Any change in the highlighted row
 * therefore has to come from the beans being updated and the list being rebound.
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

public class PriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Distance.PricerangeBean> mData;
    private OnItemOnclickListener mOnItemOnLickListener;
    private int mSelectedPosition = -1;

    public PriceAdapter(Context context, List<Distance.PricerangeBean> data){
        this.mContext = context;
        this.mData = data;
    }

    public void setmOnItemOnLickListener(OnItemOnclickListener itemOnLickListener){
        this.mOnItemOnLickListener = itemOnLickListener;
    }

    public void setmSelectedPosition(int position){
        this.mSelectedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_price,parent,false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
          ItemHolder itemHolder = (ItemHolder)holder;
          itemHolder.title.setText(mData.get(position).getName());
        // The highlight is recomputed from the bean on every bind, so a recycled row never keeps
        // the selected state of the row it showed before.
        itemHolder.title.setSelected(mData.get(position).isSld());
          // The listener receives the position this row was bound at. With no listener set, taps
          // do nothing.
          itemHolder.root.setOnClickListener((view)->{
              if (mOnItemOnLickListener != null){
                  mOnItemOnLickListener.OnItemOnCLickListener(position);
              }
          });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private LinearLayout root;

        public ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.price_textview) ;
            root = itemView.findViewById(R.id.item_root);
        }
    }

    /**
     * Callback that receives the tapped row's adapter position.
     */
    public interface OnItemOnclickListener{
        void OnItemOnCLickListener(int position);
    }
}

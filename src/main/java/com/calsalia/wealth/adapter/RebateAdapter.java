/*
 * Binds a list of rebate records into RecyclerView rows and opens a details screen when a row is
 * tapped. onCreateViewHolder inflates the row layout and wraps it in RebateItemHolder, which finds
 * its child views once. onBindViewHolder then fills those cached views from the record at the
 * given position. The constructor keeps the caller's list reference as is, so changes to that list
 * show only after the caller notifies the adapter.
 */
package com.calsalia.wealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.wealth.RebateDetailsActivity;
import com.calsalia.wealth.entity.Rebate;

import java.util.List;

public class RebateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<Rebate> mData;

    public RebateAdapter(Context context, List<Rebate> rebateList){
        this.mContext = context;
        this.mData = rebateList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rebate, parent,false);
        RebateItemHolder itemHolder = new RebateItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RebateItemHolder itemHolder = (RebateItemHolder)holder;
        // The yuan sign is appended after the amount, so a total fee of 12.5 displays as "12.5¥".
        itemHolder.money.setText(mData.get(position).getTotalfee()+"¥");
        itemHolder.time.setText(mData.get(position).getCreatetime());
        // The type code picks the row background. A code outside "0" to "4" matches no case, so
        // the view keeps whatever background it already had.
        switch (mData.get(position).getType()){
            case "0":
                itemHolder.rebateView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rebate_city));
                break;
            case "1":
                itemHolder.rebateView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rebate_province));
                break;
            case "2":
                itemHolder.rebateView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rebate_one));
                break;
            case "3":
                itemHolder.rebateView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rebate_two));
                break;
            case "4":
                itemHolder.rebateView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rebate_three));
                break;
        }

        // The listener passes the record's id and creation time to RebateDetailsActivity under the
        // keys "id" and "time". It reads the list when the click happens, using the position
        // captured at bind time.
        itemHolder.item_rebate_cardview.setOnClickListener(v->{
            Intent mIntent = new Intent(mContext, RebateDetailsActivity.class);
            mIntent.putExtra("id", mData.get(position).getId());
            mIntent.putExtra("time", mData.get(position).getCreatetime());
            mContext.startActivity(mIntent);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's child views so that each bind reuses them instead of searching the layout
     * again.
     */
    public static class RebateItemHolder extends RecyclerView.ViewHolder{

        TextView money;
        TextView time;
        LinearLayout item_rebate_cardview;
        View rebateView;
        public RebateItemHolder(View itemView) {
            super(itemView);
            money = (TextView) itemView.findViewById(R.id.rebate_money);
            time = (TextView) itemView.findViewById(R.id.rebate_time);
            item_rebate_cardview = (LinearLayout) itemView.findViewById(R.id.item_rebate_cardview);
            rebateView = itemView.findViewById(R.id.rebate_view);
        }
    }
}

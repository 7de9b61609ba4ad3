/*
 * Binds WealthRecord items into RecyclerView rows that show the amount, a status label with a
 * matching coloured background, and the audit time. onCreateViewHolder inflates the record row,
 * and RecordItemHolder finds its views once. onBindViewHolder fills those views from the record at
 * each position. The constructor keeps the caller's list reference, so the caller must notify the
 * adapter after changing that list. Rows get no click handling here.
 */
package com.calsalia.wealth.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.wealth.entity.WealthRecord;

import java.util.List;

public class WealthRebateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<WealthRecord> mData;

    public WealthRebateAdapter(Context context, List<WealthRecord> rebateList){
        this.mContext = context;
        this.mData = rebateList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wealth_record, parent,false);
        RecordItemHolder itemHolder = new RecordItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordItemHolder itemHolder = (RecordItemHolder) holder;
        // Here the yuan sign comes before the amount, so an amount of 30 shows as "¥30".
        itemHolder.money.setText("¥"+mData.get(position).getAmount());
        // The status code, read through getStauts, selects both the label text and the background
        // drawable of wealth_tv. Codes "3" and "6" produce the same label and the same background.
        // A code outside "1" to "6" matches no case and leaves both the label and the background
        // as they were.
        switch (mData.get(position).getStauts()){
            case "1":
                itemHolder.status.setText("待处理:");
                itemHolder.textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_rebate_province));
                break;
            case "2":
                itemHolder.status.setText("处理中:");
                itemHolder.textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_rebate_city));
                break;
            case "3":
                itemHolder.status.setText("已打款:");
                itemHolder.textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_rebate_three));
                break;
            case "4":
                itemHolder.status.setText("打款失败:");
                itemHolder.textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_rebate_two));
                break;
            case "5":
                itemHolder.status.setText("驳回:");
                itemHolder.textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_rebate_one));
                break;
            case "6":
                itemHolder.status.setText("已打款:");
                itemHolder.textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_rebate_three));
                break;
        }
        // The audit time is set after the switch, so it is shown whatever the status code is.
        itemHolder.time.setText(mData.get(position).getAudittime());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the row's views, found once when the holder is created and reused across binds.
     */
    public static class RecordItemHolder extends RecyclerView.ViewHolder{

        TextView money;
        LinearLayout cardView;
        TextView status;
        TextView time;
        TextView textView;
        public RecordItemHolder(View itemView) {
            super(itemView);
            money = (TextView) itemView.findViewById(R.id.record_money);
            time = (TextView) itemView.findViewById(R.id.record_time);
            status = (TextView) itemView.findViewById(R.id.record_status);
            cardView = (LinearLayout) itemView.findViewById(R.id.record_cardview);
            textView = (TextView) itemView.findViewById(R.id.wealth_tv);
        }
    }
}

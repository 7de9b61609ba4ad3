/*
 * Binds each Integral in the given list to an item_integral row showing its time, source and a
 * signed point value. The list is kept by reference as passed in, so rows its owner adds appear
 * after a notify call.
 */
package com.calsalia.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.account.entity.Integral;

import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Integral> mData;

    public IntegralAdapter(Context context, List<Integral> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent is passed for layout params but the row is not attached, since RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_integral, parent, false);
        IntegralViewHolder holder = new IntegralViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntegralViewHolder viewHolder = (IntegralViewHolder) holder;
        viewHolder.time.setText(mData.get(position).getCreatetime());
        viewHolder.source.setText(mData.get(position).getSourcename());
        // Only a change equal to "1" is shown as a gain, in the theme color with "+"; anything
        // else, null included, is shown as a loss with "-". Example: point 5 with change "1" reads
        // "+5" followed by three tabs.
        if ("1".equals(mData.get(position).getChange())) {
            viewHolder.point.setTextColor(mContext.getResources().getColor(R.color.theme));
            viewHolder.point.setText("+" + mData.get(position).getPoint() + "\t\t\t");
        } else {
            viewHolder.point.setTextColor(mContext.getResources().getColor(R.color.textSecondary));
            viewHolder.point.setText("-" + mData.get(position).getPoint() + "\t\t\t");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding only sets text and color.
     */
    public static class IntegralViewHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView point;
        private TextView source;

        public IntegralViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.item_time);
            point = (TextView) itemView.findViewById(R.id.item_point);
            source = (TextView) itemView.findViewById(R.id.item_source);
        }
    }
}

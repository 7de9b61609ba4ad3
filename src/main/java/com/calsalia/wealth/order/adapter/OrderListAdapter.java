/*
 * Shows OrderListInfo orders in a RecyclerView, one card per order with an image, a place title, a
 * stay date range, a number, a total and a status label. onBindViewHolder reads each field
 * straight from the list at the bound position. It picks the label, and whether the delete text
 * shows, from the order's status string. Taps on the card and on the delete text go to two
 * optional listeners as the bound position. The adapter itself never changes the list.
 */
package com.calsalia.wealth.order.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsalia.IcelandConfig;
import com.calsalia.R;
import com.calsalia.wealth.order.entity.OrderListInfo;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private onDeleteOnClickListener mDeleteOnClickListener;
    private ArrayList<OrderListInfo> list;
    private Context mContext;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    public OrderListAdapter(Context context, ArrayList<OrderListInfo> list) {
        mContext = context;
        // Kept by reference, so edits made by the caller show once the adapter is notified.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmDeleteOnClickListener(onDeleteOnClickListener mDeleteOnClickListener) {
        this.mDeleteOnClickListener = mDeleteOnClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_order, parent, false);
        OrderListViewHolder holder = new OrderListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderListViewHolder itemHolder = (OrderListViewHolder) holder;
        // Glide loads the order's image into the row and shows the bundled drawable if loading
        // fails.
        Glide.with(mContext).load(list.get(position).getImg()).error(R.drawable.image_order_list).into(itemHolder.mOrderImage);
        // City, area and title are joined with no separator.
        itemHolder.mHouseName.setText(list.get(position).getCity() + list.get(position).getArea() + list.get(position).getTitle());
        // Reset on every bind because holders are reused.
        itemHolder.root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Takes characters 5 through 9 of each time string and swaps dashes for dots. For a string
        // laid out as yyyy-MM-dd that yields MM.dd. A string shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        String intime = list.get(position).getIntime().substring(5, 10).replace("-", ".");
        String outtime = list.get(position).getOuttime().substring(5, 10).replace("-", ".");
        // The two shortened times are joined with a plain dash.
        itemHolder.mOrderDate.setText(intime + "-" + outtime);
        itemHolder.mHouseNumber.setText(list.get(position).getHomeid() + "号");
        itemHolder.mOrderMomeny.setText("¥" + list.get(position).getTotal());
        // Each branch compares the raw status string with an enum constant's toString, so the
        // match is exact and case-sensitive, and a null status throws. A status matching none of
        // the nine constants sets neither the label nor the delete visibility, so a reused holder
        // keeps whatever its last bind set.
        if (list.get(position).getStatus().equals(IcelandConfig.ORDER_STATUS.UNPAY.toString())) {
            itemHolder.mOrderState.setText("待支付");
            // Delete is hidden for UNPAY, PAYED, REBATED, UNlIVE and LIVE, and shown for
            // UNEVALUATE, CANCEL, REFUNDED and EVALUATE.
            itemHolder.delete.setVisibility(View.GONE);
        } else if (list.get(position).getStatus().equals(IcelandConfig.ORDER_STATUS.UNlIVE.toString())) {
            itemHolder.mOrderState.setText("待入住");
            itemHolder.delete.setVisibility(View.GONE);
        } else if (list.get(position).getStatus().equals(IcelandConfig.ORDER_STATUS.LIVE.toString())) {
            itemHolder.mOrderState.setText("已入住");
            itemHolder.delete.setVisibility(View.GONE);
        } else if (list.get(position).getStatus().equals(IcelandConfig.ORDER_STATUS.UNEVALUATE.toString())) {
            itemHolder.mOrderState.setText("待评价");
            itemHolder.delete.setVisibility(View.VISIBLE);
        } else if (list.get(position).getStatus().equals(IcelandConfig.ORDER_STATUS.CANCEL.toString())) {
            itemHolder.mOrderState.setText("已取消");
            itemHolder.delete.setVisibility(View.VISIBLE);
        } else if (list.get(position).getStatus().equals(IcelandConfig.ORDER_STATUS.REBATED.toString())) {
            itemHolder.mOrderState.setText("已返利");
            itemHolder.delete.setVisibility(View.GONE);
        } else if (list.get(position).getStatus().equals(IcelandConfig.ORDER_STATUS.REFUNDED.toString())) {
            itemHolder.mOrderState.setText("已退款");
            itemHolder.delete.setVisibility(View.VISIBLE);
        } else if (list.get(position).getStatus().equals(IcelandConfig.ORDER_STATUS.PAYED.toString())) {
            itemHolder.mOrderState.setText("已支付");
            itemHolder.delete.setVisibility(View.GONE);
        } else if (list.get(position).getStatus().equals(IcelandConfig.ORDER_STATUS.EVALUATE.toString())) {
            itemHolder.mOrderState.setText("已评价");
            itemHolder.delete.setVisibility(View.VISIBLE);
        }
        // Listeners are set on every bind and capture this bind's position. With no listener set,
        // taps do nothing.
        itemHolder.root.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnItemClickListener(position);
            }
        });
        // The delete text has its own listener, so its tap reaches only the delete callback and
        // not the card's click.
        itemHolder.delete.setOnClickListener(v -> {
            if (mDeleteOnClickListener != null) {
                mDeleteOnClickListener.OnDeleteOnclickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fields are looked up once per holder. The item layout must hold these ids with these view
     * types, or the casts fail.
     */
    public static class OrderListViewHolder extends RecyclerView.ViewHolder {
        TextView mHouseName, mOrderDate, mHouseNumber, mOrderMomeny, mOrderState, delete;
        ImageView mOrderImage;
        LinearLayout root;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            mOrderImage = (ImageView) itemView.findViewById(R.id.iv_image_order_list);
            mHouseName = (TextView) itemView.findViewById(R.id.tv_order_house_name);
            mOrderDate = (TextView) itemView.findViewById(R.id.tv_order_date);
            mHouseNumber = (TextView) itemView.findViewById(R.id.tv_order_house_number);
            mOrderMomeny = (TextView) itemView.findViewById(R.id.tv_order_momeny);
            mOrderState = (TextView) itemView.findViewById(R.id.tv_order_state);
            delete = (TextView) itemView.findViewById(R.id.tv_order_delete);
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    /**
     * Receives the position of the row whose delete text was tapped. The adapter neither removes
     * that item nor notifies itself, so both are left to the receiver.
     */
    public interface onDeleteOnClickListener {
        void OnDeleteOnclickListener(int position);
    }
}

/*
 * Binds a list of OrderCompleteEntity records to RecyclerView rows inflated from
 * item_order_keepter_center, filling in the image, title, address, price, room/occupant/distance
 * text and deadline on each bind. The status string picks the status label and whether the delete
 * button shows, and only statuses "1" and "2" make the status text clickable. Status and delete
 * taps pass the bound position to listeners supplied through the two setters. Those listeners are
 * read only at click time, so they may be set before or after binding. Tapping the row opens
 * OrderKeeperDetailActivity with the order's id, price and distance.
 */
package com.calsalia.housekeeper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.housekeeper.OrderKeeperDetailActivity;
import com.calsalia.housekeeper.entity.OrderCompleteEntity;

import java.util.List;

/**
 * 个人中心订单adapter
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor keeps this list by reference, and getItemCount and every bind read it
     * directly, so changes made by the caller appear only once rows are rebound.
     */
    private List<OrderCompleteEntity> orderList;
    /**
     * Both listeners stay null until their setters are called, and until then the matching taps do
     * nothing.
     */
    private OnItemDeleteclickListener onItemDeleteclickListener;
    private OnItemDisposeclickListener onItemDisposeclickListener;


    public OrderAdapter(Context mContext, List<OrderCompleteEntity> orderList) {
        this.mContext = mContext;
        this.orderList = orderList;
    }

    /**
     * 删除
     */
    public interface OnItemDeleteclickListener {
        /**
         * Receives the position captured when the row was bound, which is the row's index in
         * orderList at that bind.
         */
        void OnItemOnCLickListener(int postion);
    }

    /**
     * 操作状态
     */
    public interface OnItemDisposeclickListener {
        void OnItemOnCLickListener(int postion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_keepter_center, parent, false);
        OrderListViewHolder item = new OrderListViewHolder(view);
        return item;
    }

    public void setmOnItemDeleteLickListener(OnItemDeleteclickListener onItemDeleteclickListener) {
        this.onItemDeleteclickListener = onItemDeleteclickListener;
    }

    public void setmOnItemDisposeclickListener(OnItemDisposeclickListener onItemDisposeclickListener) {
        this.onItemDisposeclickListener = onItemDisposeclickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderListViewHolder itemHolder = (OrderListViewHolder) holder;
        // Loads the image into the reused ImageView, and if the load fails the image_order_list
        // drawable is shown instead.
        Glide.with(mContext).load(orderList.get(position).getImg()).error(R.drawable.image_order_list).into(itemHolder.imageview);
        // The background is set on every bind, so a recycled row always starts white.
        itemHolder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        itemHolder.title.setText(orderList.get(position).getTitle());
        itemHolder.address.setText(orderList.get(position).getAddress());
        // For a price of "120" the text is "¥120".
        itemHolder.price.setText("¥" + orderList.get(position).getPrice());
        // For roomtype 3, livenum 2 and distance 1.5 the text reads "3居2人  1.5公里距您", with two
        // spaces before the distance.
        itemHolder.live.setText(orderList.get(position).getRoomtype() + "居" + orderList.get(position).getLivenum() + "人  " + orderList.get(position).getDistance() + "公里距您");
        // An overtime of "18:00" shows as "18:00之前处理".
        itemHolder.time.setText(orderList.get(position).getOvertime() + "之前处理");

        // 清除复用视图上残留的状态点击监听
        itemHolder.status.setOnClickListener(null);

        // A null status throws NullPointerException here. Only statuses "1" and "2" get a status
        // click handler. Any status not listed shows an empty status text and a visible delete
        // button.
        switch (orderList.get(position).getStatus()) {
            // Statuses "1" and "2" hide delete and forward status taps to the dispose listener.
            // "3" and "5" also hide delete but leave the status text with no handler, because the
            // listener was cleared above.
            case "1":
                itemHolder.status.setText("开始");
                itemHolder.delete.setVisibility(View.GONE);
                itemHolder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemDisposeclickListener != null) {
                            // position is final and captured at bind time, so the callback reports
                            // the row's index as of its last bind.
                            onItemDisposeclickListener.OnItemOnCLickListener(position);
                        }
                    }
                });
                break;
            case "2":
                itemHolder.status.setText("离开");
                itemHolder.delete.setVisibility(View.GONE);
                itemHolder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemDisposeclickListener != null) {
                            onItemDisposeclickListener.OnItemOnCLickListener(position);
                        }
                    }
                });
                break;
            case "3":
                itemHolder.status.setText("已打扫");
                itemHolder.delete.setVisibility(View.GONE);
                break;
            case "5":
                itemHolder.status.setText("已超时");
                itemHolder.delete.setVisibility(View.GONE);
                break;
            default:
                // Setting the text to empty keeps a recycled row from showing the label of an
                // earlier order.
                itemHolder.status.setText("");
                itemHolder.delete.setVisibility(View.VISIBLE);
                break;
        }

        /**
         * 删除
         */
        itemHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler is attached for every status, but the button can only be tapped
                // when the default branch has made it visible.
                if (onItemDeleteclickListener != null) {
                    onItemDeleteclickListener.OnItemOnCLickListener(position);
                }
            }
        });

        // The whole row opens the detail screen. The extras "id", "price" and "distance" are read
        // from orderList at tap time using the bind-time position, and "flag" is always "1".
        itemHolder.bg.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, OrderKeeperDetailActivity.class);
            intent.putExtra("id", orderList.get(position).getId());
            intent.putExtra("price", orderList.get(position).getPrice());
            intent.putExtra("distance", orderList.get(position).getDistance());
            intent.putExtra("flag", "1");
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so an empty list shows no rows.
        return orderList.size();
    }

    public static class OrderListViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview;
        TextView address;
        TextView title;
        TextView live;
        TextView time;
        TextView price;
        TextView status;
        TextView delete;
        LinearLayout bg;

        /**
         * Every child view is looked up once per holder, so each bind reuses the references
         * instead of searching the view tree again.
         */
        public OrderListViewHolder(View itemView) {
            super(itemView);
            imageview = (ImageView) itemView.findViewById(R.id.keeper_imageview);
            address = (TextView) itemView.findViewById(R.id.keepter_address_tv);
            title = (TextView) itemView.findViewById(R.id.keeper_title);
            live = (TextView) itemView.findViewById(R.id.keepter_live_tv);
            time = (TextView) itemView.findViewById(R.id.keepter_time);
            price = (TextView) itemView.findViewById(R.id.keepter_price);
            status = (TextView) itemView.findViewById(R.id.keepter_status);
            delete = (TextView) itemView.findViewById(R.id.keepter_delete);
            bg = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }
}

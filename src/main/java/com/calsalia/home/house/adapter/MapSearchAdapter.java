/*
 * Binds AMap cloud search results into map list rows, one row per CloudItem. Each row reads its
 * image, price, room and person counts and house id from the item's custom field map. Tapping a
 * row starts HouseDetailActivity with that item's homeid as the "id" extra. The constructor stores
 * the caller's list reference without copying it, so a caller that changes the list must notify
 * the adapter itself.
 */
package com.calsalia.home.house.adapter;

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

import com.amap.api.services.cloud.CloudItem;
import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.home.house.HouseDetailActivity;

import java.util.List;
import java.util.Map;

public class MapSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CloudItem> mData;
    private double mLongitude;
    private double mLatLng;

    public MapSearchAdapter(Context context, List<CloudItem> data, double latLng, double longitude){
        this.mContext = context;
        this.mData = data;
        this.mLatLng = latLng;
        this.mLongitude = longitude;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_map,parent,false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder)holder;
        // Every row reads the custom fields url, price, roomnum, livenum and homeid. Since
        // toString is called on price, roomnum and livenum, each of those three must be non-null.
        final CloudItem cloudItem = mData.get(position);
        Map map = cloudItem.getCustomfield();
        // Glide loads the image URL asynchronously into the recycled ImageView and shows
        // image_order_list if the load fails.
        Glide.with(mContext).load(map.get("url")).error(R.drawable.image_order_list).into(itemHolder.imageView);
        itemHolder.root.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        itemHolder.address.setText(cloudItem.getTitle());
        itemHolder.price.setText("￥"+map.get("price").toString());

        itemHolder.detail.setText(cloudItem.getSnippet());
        // getDistance is turned into kilometres by multiplying by 0.001 and is then formatted to
        // one decimal place, so 1234 becomes 1.234 and then "1.2".
        double floatDistance = cloudItem.getDistance() * 0.001;
        String distance = String.format("%.1f",floatDistance);//单位是公里
        // With roomnum 2, livenum 4 and the distance above, the text reads 2居4人距离1.2公里.
        itemHolder.live.setText(map.get("roomnum").toString() + "居" + map.get("livenum").toString() + "人" + "距离" + distance + "公里");
        itemHolder.root.setOnClickListener((view)->{
            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            // homeid is read when the row is tapped, not when it is bound, and it is cast to
            // String, so the field must hold a String.
            intent.putExtra("id",(String)cloudItem.getCustomfield().get("homeid"));
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder{

        private TextView address;
        private TextView detail;
        private TextView price;
        private TextView live;
        private ImageView imageView;
        private LinearLayout root;

        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            address = itemView.findViewById(R.id.item_address) ;
            detail = itemView.findViewById(R.id.item_address_detail);
            price = itemView.findViewById(R.id.item_price);
            live = itemView.findViewById(R.id.item_live);
            root = itemView.findViewById(R.id.map_root);
        }
    }
}

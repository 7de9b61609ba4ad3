/*
 * Fills a list of map search results, each a cloud item whose custom fields carry an image url,
 * room and resident counts, home id and price. A row shows these with the title, snippet and
 * distance in kilometres. Tapping the row opens the detail screen with the home id, price and
 * distance. Tapping the button either places a cleaning order through the backend or, when the
 * stored value is not 2, shows a toast and opens CleaningActivity. A placed order opens
 * OrderKeeperActivity and finishes the hosting activity.
 */
package com.calsalia.housekeeper.adapter;

import android.app.Activity;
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
import com.calsalia.Utils.SharedHelper;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.housekeeper.OrderKeeperDetailActivity;
import com.calsalia.housekeeper.entity.OrderKeeper;
import com.calsalia.housekeeper.horder.OrderKeeperActivity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.wealth.card.CleaningActivity;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：地图模块 RecyclerView的适配器
 */

public class MapKeeperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CloudItem> mData;
    private double mLatLng;
    private double mLongitude;
    public MapKeeperAdapter(Context context, List<CloudItem> data, double latlng, double longitude) {
        mContext = context;
        mData = data;
        mLatLng = latlng;
        mLongitude = longitude;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_map_keeper, parent, false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder)holder;
        final CloudItem cloudItem = mData.get(position);
        // This is the raw map of the item's custom fields. Every key read below must be present,
        // and "roomnum" and "livenum" are dereferenced directly.
        Map map = cloudItem.getCustomfield();
        itemHolder.root.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        Glide.with(mContext).load(map.get("url")).error(R.drawable.image_order_list).into(itemHolder.imageView);
        itemHolder.address.setText(cloudItem.getTitle());
        itemHolder.detail.setText(cloudItem.getSnippet());
        // The distance is scaled by 0.001 and formatted to one decimal: 1234 becomes 1.234 and
        // then "1.2".
        final double floatDistance = (cloudItem.getDistance() * 0.001);
        String distance = String.format("%.1f", floatDistance);
        // For example, roomnum 3, livenum 2 and distance "1.2" give "3居2人距离1.2公里".
        itemHolder.live.setText(map.get("roomnum").toString() +"居"+map.get("livenum").toString()+"人"+"距离"+distance+"公里");
        itemHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedHelper helper = new SharedHelper();
                // Ordering proceeds only when the stored value is 2. Any other value shows the
                // ID-review toast and opens CleaningActivity. Logged out, getSharedVersion is
                // empty and counts as 0.
                if (Integer.valueOf("0" + helper.getSharedVersion()) == 2) {
                    // The formatted distance string, not the raw value, is sent with the home id
                    // and price.
                    addCleanOrder(cloudItem.getCustomfield().get("homeid"), cloudItem.getCustomfield().get("price"), distance);
                } else {
                    ToastUtils.showToast("身份证未通过审核！不能进行下一步!");
                    mContext.startActivity(new Intent(mContext, CleaningActivity.class));
                }
            }
        });
        // The whole row opens the detail screen; the button above handles ordering separately.
        itemHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderKeeperDetailActivity.class);
                // Passes the same home id, price and one-decimal distance that the order call
                // uses, under the extras "id", "price" and "distance".
                intent.putExtra("id", cloudItem.getCustomfield().get("homeid"));
                intent.putExtra("price", cloudItem.getCustomfield().get("price"));
                intent.putExtra("distance", distance);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    public static class ItemHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView address;
        private TextView detail;
        private TextView button;
        private TextView live;
        private LinearLayout root;
        public ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.item_image);
            address = (TextView)itemView.findViewById(R.id.item_address);
            detail = (TextView)itemView.findViewById(R.id.item_address_detail);
            button = (TextView)itemView.findViewById(R.id.item_btn);
            live = (TextView)itemView.findViewById(R.id.item_live);
            root = (LinearLayout)itemView.findViewById(R.id.map_root);
        }
    }
    /**
     * The request runs on the io scheduler and its callbacks on the main thread, so the toast and
     * activity calls in them are made from the UI thread.
     */
    private void addCleanOrder( String houseid, String cleansum, String distince){
        ServiceFactory.getMainIns()
                .addCleanOrder( houseid, cleansum,distince)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<OrderKeeper>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the error message is shown, and the list stays open.
                        ToastUtils.showToast(e.getMessage() );
                    }

                    @Override
                    public void onNext(HttpResult<OrderKeeper> httpResult) {
                        // On success the order screen starts first and then the current screen
                        // finishes; the cast requires the adapter's context to be an Activity.
                        Intent intent = new Intent(mContext, OrderKeeperActivity.class);
                        mContext.startActivity(intent);
                        Activity activity = (Activity) mContext;
                        activity.finish();
                    }
                });
    }
}

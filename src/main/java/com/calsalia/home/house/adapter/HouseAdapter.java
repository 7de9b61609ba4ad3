/*
 * Binds lodging listings to list rows: image, title, price, a summary line, a like count, like and
 * collect icons, and a horizontal tag strip. Tapping a row opens the detail screen with the
 * listing id. Tapping the like or collect icon sends one request through ServiceFactory, which
 * carries the like and collect flags held in two shared fields. When the reply arrives on the main
 * thread, the listing's flags and count are updated in mData and the whole list is rebound, so the
 * icons change only after the server answers. Errors are shown as a toast, and the login message
 * also opens the login screen.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.account.LoginActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.entity.House;
import com.calsalia.home.house.entity.LikeAndGood;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.WrapContentLinearLayoutManager;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<House.HomestayBean> mData;
    private OnClickListener mOnClickListener;
    /**
     * Last collect and like flags read from a tapped row. Both are sent with every request,
     * whichever icon was tapped. Before any tap they are null, and the one not set by the current
     * tap keeps the value stored by an earlier tap.
     */
    private String mCollection;
    private String mFabulous;


    public HouseAdapter(Context context, List<House.HomestayBean> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house, parent, false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;

        // Glide loads the image asynchronously and shows the fallback drawable if loading fails.
        Glide.with(mContext).load(mData.get(position).getImg())
                .error(R.drawable.image_order_list).into(itemHolder.houseItemImage);
        itemHolder.root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        itemHolder.houseItemTitle.setText(mData.get(position).getTitle());
        itemHolder.houseItemPrice.setText("￥" + mData.get(position).getPrice());
        // Joins four fields with tabs. For example, 4.8, Double, 2 and 1.5 give "4.8分", "Double",
        // "2人" and "1.5公里距离您", each separated by a tab.
        itemHolder.roomType.setText(mData.get(position).getSatisfaction() + "分" + "\t" + mData.get(position).getRoomtype() +
                "\t" + mData.get(position).getLivenum() + "人" + "\t" + mData.get(position).getDistance() + "公里距离您");
        // A count of "0" shows as empty text. Any other string is shown as it is.
        if (mData.get(position).getFabulous().equals("0")) {
            itemHolder.count.setText("");
        } else {
            itemHolder.count.setText(mData.get(position).getFabulous());
        }
        // Only "0" and "1" change the selected state. Any other value leaves the state the
        // recycled view already had.
        if (mData.get(position).getIs_fabulous().equals("0")) {
            itemHolder.good.setSelected(false);
        } else if (mData.get(position).getIs_fabulous().equals("1")) {
            itemHolder.good.setSelected(true);
        }
        if (mData.get(position).getIs_collection().equals("0")) {
            itemHolder.like.setSelected(false);
        } else if (mData.get(position).getIs_collection().equals("1")) {
            itemHolder.like.setSelected(true);
        }

        itemHolder.root.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            // The listing id is passed under the "id" extra.
            intent.putExtra("id", mData.get(position).getId());
            mContext.startActivity(intent);
        });

        // Type "2" is the collect request. The count is parsed here as well, but only the like
        // branch of the reply uses it.
        itemHolder.like.setOnClickListener(v -> {
            int count = Integer.parseInt(mData.get(position).getFabulous());
            mCollection = mData.get(position).getIs_collection();
            addFabulousCollection(mData.get(position).getId(), "2", position, count);

        });
        // Type "1" is the like request. The count parsed before the call becomes the base for the
        // updated count.
        itemHolder.good.setOnClickListener(v -> {
            int count = Integer.parseInt(mData.get(position).getFabulous());
            mFabulous = mData.get(position).getIs_fabulous();
            addFabulousCollection(mData.get(position).getId(), "1", position, count);
        });

        // A new tag adapter and a new horizontal layout manager are set on each bind, built from
        // this listing's tags.
        itemHolder.recyclerView.setAdapter(new HouseTagAdapter(mContext,mData.get(position).getTag()));
        itemHolder.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView houseItemImage;
        private TextView houseItemTitle;
        private TextView roomType;
        private TextView houseItemPrice;
        private LinearLayout root;
        private ImageView like;
        private ImageView good;
        private TextView count;
        RecyclerView recyclerView ;

        public ItemHolder(View itemView) {
            super(itemView);
            houseItemImage = (ImageView) itemView.findViewById(R.id.house_item_image);
            houseItemTitle = (TextView) itemView.findViewById(R.id.house_item_title);
            roomType = (TextView) itemView.findViewById(R.id.house_item_roomtype);
            houseItemPrice = (TextView) itemView.findViewById(R.id.house_item_price);
            root = ((LinearLayout) itemView.findViewById(R.id.root));
            like = ((ImageView) itemView.findViewById(R.id.like_image));
            good = ((ImageView) itemView.findViewById(R.id.good_image));
            count = ((TextView) itemView.findViewById(R.id.good_count));
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_tag_recycler);


        }
    }

    @Override
    public void onClick(View v) {
        mOnClickListener.onItemOnClickListener(v);
    }

    /**
     * Sends the toggle on an IO thread and handles the reply on the main thread. type decides
     * which reply field is copied back into mData. position and count are the values captured at
     * tap time.
     */
    private void addFabulousCollection(String homeId, String type, int position, int count) {
        ServiceFactory.getMainIns().addFabulousCollection(homeId, type, mFabulous, mCollection).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<LikeAndGood>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // Every error is shown as a toast first; only this exact message also
                        // opens the login screen.
                        if ("请登录系统".equals(e.getMessage())) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }


                    @Override
                    public void onNext(HttpResult<LikeAndGood> httpResult) {
                        Toast.makeText(mContext, httpResult.getMsg(), Toast.LENGTH_SHORT).show();
                        // For a like reply, the new flag decides the count. With count 5, "1"
                        // stores "6" and "0" stores "4". Any other flag leaves the row unchanged.
                        if (type.equals("1")) {
                            if (httpResult.getData().getIs_fabulous().equals("0")) {
                                House.HomestayBean houseData = mData.get(position);
                                houseData.setIs_fabulous(httpResult.getData().getIs_fabulous());
                                houseData.setFabulous(String.valueOf(count - 1));
                            } else if (httpResult.getData().getIs_fabulous().equals("1")) {
                                House.HomestayBean houseData = mData.get(position);
                                houseData.setIs_fabulous(httpResult.getData().getIs_fabulous());
                                houseData.setFabulous(String.valueOf(count + 1));
                            }
                        } else if (type.equals("2")) {
                            House.HomestayBean houseData = mData.get(position);
                            houseData.setIs_collection(httpResult.getData().getIs_collection());
                        }
                        // Rebinding every row redraws the changed icons and count from mData.
                        notifyDataSetChanged();

                    }
                });
    }



    public interface OnClickListener {
        void onItemOnClickListener(View v);
    }
}

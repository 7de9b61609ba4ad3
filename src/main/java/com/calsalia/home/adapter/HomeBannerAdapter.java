/*
 * Binds a list of home banner items into cards, each inflated from item_home_banner. A card shows
 * an image, type, rating, title, like count, like and collect states and a horizontal strip of
 * extra images. Tapping a card opens HouseDetailActivity with the item id. The good icon sends a
 * like toggle (type "1") and the like icon sends a collect toggle (type "2") through
 * addFabulousCollection. The request runs on an IO thread, and on the main thread the reply
 * updates the bean in mData and calls notifyItemChanged so the card is rebound from the new data.
 * Before each request the click handler stores the clicked item's current state in mFabulous or
 * mCollection, which the request sends along.
 */
package com.calsalia.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.account.LoginActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.entity.Banner;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.entity.LikeAndGood;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.RatingBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private List<Banner.HomelistBean> mData ;
    /**
     * Collect state of the item whose like icon was last tapped, sent with every request. It stays
     * null until the first such tap.
     */
    private String mCollection;

    /**
     * Like state of the item whose good icon was last tapped. Whichever of these two fields the
     * current tap does not set keeps its earlier value, possibly from another item.
     */
    private String mFabulous;
    /**
     * onCreateViewHolder registers this as the click listener, but onBindViewHolder replaces those
     * listeners with lambdas. This forwarding therefore only applies to views that have not been
     * bound.
     */
    @Override
    public void onClick( View v ) {
        itemOnclickListener.onClickListener(v);
    }
    private interface OnItemOnclickListener{
        void onClickListener(View v);
    }
    private OnItemOnclickListener itemOnclickListener;

    public void setItemOnclickListener(OnItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public HomeBannerAdapter(Context context, List<Banner.HomelistBean> data ) {
        mContext = context;
        mData = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_banner, parent, false);
        ItemHolder itemHolder = new ItemHolder(view);
        //viewHolder点击事件设置
        itemHolder.root.setOnClickListener(this);
        itemHolder.like.setOnClickListener(this);
        itemHolder.good.setOnClickListener(this);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        ItemHolder itemHolder = (ItemHolder) holder;
        Banner.HomelistBean itemData = mData.get(position);

        Glide.with(mContext).load(itemData.getTop_imgs()).error(R.drawable.image_order_list).into(itemHolder.imageView);
        itemHolder.type.setText(itemData.getHousetype());
        // The satisfaction string must parse as a float, so "4.5" gives 4.5 stars. Any other text
        // throws NumberFormatException during binding.
        itemHolder.ratingBar.setStar(Float.valueOf(itemData.getSatisfaction()));
        itemHolder.ratingBar.setClickable(false);
        itemHolder.title.setText(itemData.getTitle());
        itemHolder.score.setText(itemData.getSatisfaction());
        // A count of "0" shows empty text rather than "0".
        if (itemData.getFabulous().equals("0")) {
            itemHolder.count.setText("");
        } else {
            itemHolder.count.setText(itemData.getFabulous());
        }
        // Values other than "0" and "1" leave the icon's selected state as it was, which on a
        // recycled holder is the previous item's.
        if (itemData.getIs_fabulous().equals("0")) {
            itemHolder.good.setSelected(false);
        } else if (itemData.getIs_fabulous().equals("1")) {
            itemHolder.good.setSelected(true);

        }
        if (itemData.getIs_collection().equals("0")) {
            itemHolder.like.setSelected(false);
        } else if (itemData.getIs_collection().equals("1")) {
            itemHolder.like.setSelected(true);
        }

        // A new adapter and layout manager are created on every bind, so the nested strip always
        // shows this item's imgs.
        itemHolder.recycler.setAdapter(new ImageBannerAdapter(mContext, mData.get(position).getImgs()));

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemHolder.recycler.setLayoutManager(mLinearLayoutManager);

        // These lambdas replace the listeners set in onCreateViewHolder and capture this bind's
        // itemData and position. If mData shifts before a click, the click acts on whatever now
        // sits at that index.
        itemHolder.root.setOnClickListener(v -> {

            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            intent.putExtra("id", itemData.getId());
            mContext.startActivity(intent);
        });

        itemHolder.like.setOnClickListener(v -> {
            // The like count is parsed even for a collect tap. A non-numeric count throws
            // NumberFormatException here.
            int count = Integer.parseInt(mData.get(position).getFabulous());
            mCollection = mData.get(position).getIs_collection();

            addFabulousCollection(itemData.getId(), "2", position, count);
        });

        itemHolder.good.setOnClickListener(v -> {
            // The current count is passed along so the reply handler can add or subtract one
            // without re-reading it.
            int count = Integer.parseInt(mData.get(position).getFabulous());

            mFabulous = mData.get(position).getIs_fabulous();
            addFabulousCollection(itemData.getId(), "1", position, count);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * Caches the card's child views, found once per inflated layout, so binding does no lookups.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder{
        private RoundedImageView imageView;
        private ImageView like,good;
        private RecyclerView recycler;
        private TextView type, title, score, count;
        private RatingBar ratingBar;
        private LinearLayout   homeTool;
        private FrameLayout root;
        public ItemHolder( View itemView ) {
            super(itemView);

            imageView = (RoundedImageView) itemView.findViewById(R.id.banner_image);
            like = (ImageView) itemView.findViewById(R.id.like_image);
            good = (ImageView) itemView.findViewById(R.id.good_image);
            recycler = (RecyclerView) itemView.findViewById(R.id.banner_recycler);
            type = (TextView) itemView.findViewById(R.id.banner_home_type);
            ratingBar = (RatingBar) itemView.findViewById(R.id.banner_ratingbar);
            score = (TextView) itemView.findViewById(R.id.banner_score);
            title = (TextView) itemView.findViewById(R.id.banner_title);
            count = (TextView) itemView.findViewById(R.id.good_count);
            root = (FrameLayout) itemView.findViewById(R.id.layout_root);
            homeTool = (LinearLayout)itemView.findViewById(R.id.home_linear);

        }
    }

    /**
     * 添加赞和收藏
     *
     * @param type 1代表点赞2代表收藏
     */
    private void addFabulousCollection( String homeId, String type, int position, int count ) {
        // The item id, the type and both shared state fields go to the server. Results are
        // observed on the main thread because the handlers change views and call
        // notifyItemChanged.
        ServiceFactory.getMainIns().addFabulousCollection(homeId, type, mFabulous, mCollection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<LikeAndGood>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError( Throwable e ) {
                        // The error text is always toasted. Only the exact message "请登录系统" also
                        // opens LoginActivity.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        if ("请登录系统".equals(e.getMessage())) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }

                    }

                    @Override
                    public void onNext( HttpResult<LikeAndGood> result ) {
                        // For a like, the server's new state decides the count. With a count of 5,
                        // a reply of "1" stores "6" and a reply of "0" stores "4". Any other reply
                        // leaves the bean untouched but still rebinds the card.
                        if (type.equals("1")) {
                            if (result.getData().getIs_fabulous().equals("0")) {

                                Banner.HomelistBean bean = mData.get(position);
                                bean.setIs_fabulous(result.getData().getIs_fabulous());

                                bean.setFabulous(String.valueOf(count - 1));
                            } else if (result.getData().getIs_fabulous().equals("1")) {
                                Banner.HomelistBean bean = mData.get(position);
                                bean.setIs_fabulous(result.getData().getIs_fabulous());

                                bean.setFabulous(String.valueOf(count + 1));
                            }
                            notifyItemChanged(position);
                        } else if (type.equals("2")) {
                            // A collect reply only updates the flag. The like count is left as it
                            // was.
                            Banner.HomelistBean bean = mData.get(position);
                            bean.setIs_collection(result.getData().getIs_collection());

                            notifyItemChanged(position);
                        }
                    }
                });
    }
}

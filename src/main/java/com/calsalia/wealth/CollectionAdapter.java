/*
 * Shows a list of collected houses in a RecyclerView, where each row gets an image, title, price,
 * a score/room/guest line and a horizontal row of tags from a nested adapter. A tap on a row goes
 * through this adapter's own onClick to the OnClickListener given to the constructor, and the row
 * position travels in the root view's tag. A tap on the heart icon sends a request through
 * ServiceFactory. When a response arrives, that item is removed from mData and the whole list is
 * redrawn.
 */
package com.calsalia.wealth;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.calsalia.entity.HttpResult;
import com.calsalia.home.house.entity.LikeAndGood;
import com.calsalia.http.ServiceFactory;
import com.calsalia.wealth.entity.Collection;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The adapter is the one View.OnClickListener for every row root, so the clicked view is the only
 * thing that tells rows apart.
 */
public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Holds the same list object the caller passed in, with no copy made, so removals after a like
     * request also change the caller's list.
     */
    private List<Collection> mData;
    private Context mContext;

    private OnClickListener mOnClickListener;

    /**
     * Finds each row's views once when the row is inflated, so binding only sets values.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;
        private TextView title;
        private TextView roomType;
        private TextView price;
        private LinearLayout root;
        private ImageView like;
        private RecyclerView recycler;

        public ItemHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.house_item_image);
            title = (TextView) itemView.findViewById(R.id.collection_title);
            roomType = (TextView) itemView.findViewById(R.id.collection_roomtype);
            price = (TextView) itemView.findViewById(R.id.collection_price);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            like = (ImageView) itemView.findViewById(R.id.like_image);
            recycler = (RecyclerView) itemView.findViewById(R.id.collection_recycler);
        }

    }

    public CollectionAdapter(Context mContext, List<Collection> data, OnClickListener onClickListener) {
        this.mData = data;
        this.mContext = mContext;
        this.mOnClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collection, parent, false);

        ItemHolder itemHolder = new ItemHolder(view);
        // One listener serves all rows; which row was hit is read later from the tag set in
        // onBindViewHolder.
        itemHolder.root.setOnClickListener(this);

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemHolder itemHolder = (ItemHolder) holder;
        // The position is stored as a boxed Integer and reset on every bind, so a recycled row
        // view always carries its current position.
        itemHolder.root.setTag(position);
        itemHolder.root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        Glide.with(mContext).load(mData.get(position).getImg()).error(R.drawable.image_order_list).into(itemHolder.imageView);
        itemHolder.title.setText(mData.get(position).getTitle());
        itemHolder.price.setText("￥" + mData.get(position).getPrice());
        // Joins score, room count and guest count with tabs and unit suffixes; for example 4.8, 2
        // and 3 give "4.8分\t2居\t3人".
        itemHolder.roomType.setText(mData.get(position).getSatisfaction() + "分	" + mData.get(position).getRoomtype() + "居	" + mData.get(position).getLivenum() + "人");
        // A new TagAdapter and horizontal LinearLayoutManager are built on every bind, replacing
        // whatever the recycled row held.
        itemHolder.recycler.setAdapter(new TagAdapter(mContext, mData.get(position).getTag()));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemHolder.recycler.setLayoutManager(manager);

        // The icon is set selected for every row, whatever the item's data says.
        itemHolder.like.setSelected(true);
        // The lambda keeps the position from this bind and sends type "2", the item's current
        // is_fabulous value and collection "1". After a removal, notifyDataSetChanged rebinds
        // every row, so the kept positions are refreshed.
        itemHolder.like.setOnClickListener(view -> addFabulousCollection(mData.get(position).getId(), "2", position, mData.get(position).getIs_fabulous(), "1"));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        mOnClickListener.onItemOnClickListener(v);
    }

    /**
     * 添加点赞 收藏
     */
    private void addFabulousCollection(String houseId, String type, int position, String fabulous, String collection) {
        // Takes the item before the request starts, so onNext removes that object by equality and
        // not by a position that may have moved in the meantime.
        final Collection item = mData.get(position);

        ServiceFactory.getMainIns().addFabulousCollection(houseId, type, fabulous, collection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<LikeAndGood>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the error message is shown and the list stays as it was.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<LikeAndGood> likeAndGoodHttpResult) {
                        // Any response removes the item, whatever the HttpResult holds.
                        // remove(Object) drops the first element equal to it, and
                        // notifyDataSetChanged then rebinds all rows with their new positions.
                        mData.remove(item);
                        notifyDataSetChanged();
                    }
                });
    }

    public interface OnClickListener {
        void onItemOnClickListener(View view);
    }

}

/*
 * Shows a house's facilities in a RecyclerView. Each row inflates item_facility, sets the facility
 * name and loads the facility image with Glide into the row's icon. Every row uses the same view
 * type, and rows have no click handling.
 */
package com.calsalia.home.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.home.house.entity.HouseDetail;

import java.util.List;

/**
 * 房屋详情的设施：图标加名称，只展示
 */
public class FacilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HouseDetail.FacilityBean> mData;
    private Context mContext;

    public FacilityAdapter(Context context, List<HouseDetail.FacilityBean> data) {
        this.mContext = context;
        // The list is kept by reference, not copied. It must be non-null, and the caller has to
        // notify the adapter after changing it.
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_facility, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.textView.setText(mData.get(position).getName());
        // Glide loads the image asynchronously. If the load fails, the row shows bg_img_error
        // instead.
        Glide.with(mContext).load(mData.get(position).getImg()).error(R.drawable.bg_img_error).into(itemHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Both views are looked up once when the holder is created and then reused on every rebind.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.facility_image);
            textView = (TextView) itemView.findViewById(R.id.facility_textview);
        }
    }
}

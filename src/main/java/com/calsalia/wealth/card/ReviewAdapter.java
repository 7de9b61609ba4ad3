/*
 * Draws each Review as a row showing its name, plus an image whose selected state marks the single
 * chosen row. The list is held by reference, so the owner adds items and calls notify itself.
 * mPosition stores the chosen index. setSelected only records it, so the caller must trigger a
 * rebind before the change is drawn. Row clicks are passed to the OnItemClickListener along with
 * the holder's current adapter position.
 */
package com.calsalia.wealth.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.wealth.entity.Review;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Review> mData;
    private OnItemClickListener mClickListener;
    /**
     * -1 matches no index, so no row starts out selected.
     */
    private int mPosition = -1;

    public ReviewAdapter(Context mContext, List<Review> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setSelected(int selectedPosition){
        mPosition=selectedPosition;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_review, parent, false);
        ReviewHolder item = new ReviewHolder(view);
        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewHolder itemView = (ReviewHolder) holder;
        itemView.root.setTag(position);
        itemView.textView.setText(mData.get(position).getName());
        // Reads getAdapterPosition when the click happens, not the bound position, so the index is
        // still right if items have moved since the row was bound.
        itemView.root.setOnClickListener(v -> {
            if (mClickListener != null)
                mClickListener.onItemClick(((ReviewHolder) holder).root, holder.getAdapterPosition());
        });
        // Both branches set the state explicitly, because a recycled holder keeps the selected
        // state from its previous row.
        if(position==mPosition){
            itemView.imageView.setSelected(true);
        }else{
            itemView.imageView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;
        private LinearLayout root;

        public ReviewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_review_address);
            imageView = (ImageView) itemView.findViewById(R.id.item_review_imageView);
            // The view with id root must be a LinearLayout in item_review, or this cast throws
            // when the holder is created.
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

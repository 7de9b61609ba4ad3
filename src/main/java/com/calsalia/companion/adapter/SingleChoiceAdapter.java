/*
 * Drives a RecyclerView list in which each row shows a subclass-supplied name and a check mark. A
 * row's check mark is in the selected state only when its position matches the stored one. A tap
 * only reports the row's current position to the registered listener. That listener is expected to
 * decide the choice, pass it to setSelected and then refresh, since nothing here redraws rows on
 * its own.
 */
package com.calsalia.companion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.R;
import java.util.List;

/**
 * 单选列表的共同部分：每行一个名称和一个选中标记，选中行由setSelected记录，调用方刷新
 */
public abstract class SingleChoiceAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Stored as given, not copied, so changes the caller makes to the list show up on the next
     * refresh.
     */
    private List<T> mData;
    private OnItemOnclickListener mOnItemOnLickListener;
    /**
     * -1 表示没有选中行
     */
    private int mPosition = -1;

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    SingleChoiceAdapter(List<T> data, Context context) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * 行上显示的名称
     */
    protected abstract String nameOf(T item);

    public void setmOnItemOnLickListener(OnItemOnclickListener mOnItemOnLickListener) {
        this.mOnItemOnLickListener = mOnItemOnLickListener;
    }

    public interface OnItemOnclickListener {
        void OnItemOnCLickListener(int position);
    }

    /**
     * Does not notify. A value that matches no row, such as a position past the end, leaves every
     * row unmarked.
     */
    public void setSelected(int selectedPosition) {
        mPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_companion_select, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.name.setText(nameOf(mData.get(position)));
        // Sets the image's selected state; how checked and unchecked rows look is left to its
        // drawable.
        itemHolder.check.setSelected(position == mPosition);
        itemHolder.root.setOnClickListener(v -> {
            if (mOnItemOnLickListener != null) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after rows move. It can be -1 if the row is being removed.
                mOnItemOnLickListener.OnItemOnCLickListener(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        private LinearLayout root;
        private TextView name;
        private ImageView check;

        public ItemHolder(View itemView) {
            super(itemView);
            // The row layout must contain these three ids with these types; otherwise the casts
            // fail or the fields stay null.
            root = (LinearLayout) itemView.findViewById(R.id.companion_item_root);
            name = (TextView) itemView.findViewById(R.id.companion_item_name);
            check = (ImageView) itemView.findViewById(R.id.companion_item_check);
        }
    }
}

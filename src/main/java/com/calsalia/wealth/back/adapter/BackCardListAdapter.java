/*
 * Shows a user's bank cards in a swipeable RecyclerView list and deletes a card through a network
 * call. The host screen passes in the card list and a BANK mode; onBindViewHolder either draws an
 * "add card" row when the list is empty or draws a card whose swipe and click behaviour depends on
 * that mode. Taps on the add row or on a card in SELECT mode go to the OnItemClickListener
 * registered with setOnItemClickListener. The delete button calls delBankcard on the io scheduler
 * and, on success, removes the card from the shared list and notifies the adapter.
 */
package com.calsalia.wealth.back.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.wealth.back.BackCardListActivity;
import com.calsalia.wealth.back.entity.Bankcard;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BackCardListAdapter extends RecyclerSwipeAdapter<BackCardListAdapter.ItemHolder> {
    private static final int TYPE_ITEM = 1;
    /*类型*/
    private String type;
    /**
     * Chooses per-row behaviour: SELECT makes the card image clickable and disables swipe, ADD
     * enables swipe-to-delete and clears the click listener.
     */
    private BackCardListActivity.BANK mBank;
    private Context mContext;
    private List<Bankcard> mData;

    /**
     * When true, getItemCount reports one row more than mData holds; with an empty list that
     * single row is the add-card row.
     */
    private boolean mHasHeader = true;

    /**
     * The list is kept as the same object, so deletions made here also change the caller's list.
     */
    public BackCardListAdapter(Context context, List<Bankcard> data, BackCardListActivity.BANK bank) {
        this.mContext = context;
        this.mData = data;
        this.mBank = bank;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_back_card_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // With no cards the one visible row is the add-card row, so swiping is turned off and only
        // the add layout is shown.
        if (mData.size() == 0) {
            holder.swipeLayout.setSwipeEnabled(false);
            holder.cardInfo.setVisibility(View.GONE);
            holder.addCardLinear.setVisibility(View.VISIBLE);
            holder.addCardLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnItemClickListener must
                    // be called before rows can be tapped.
                    mOnItemClickListener.onItemClick(holder.background, holder.getAdapterPosition());
                }
            });
        } else {
            // Rows are recycled, so both branches reset swipe and click state that an earlier bind
            // may have set.
            if (mBank == BackCardListActivity.BANK.SELECT) {
                //如果是列表界面就不可以侧滑
                holder.swipeLayout.setSwipeEnabled(false);
                /*点击选中当前银行卡*/
                holder.background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.background, holder.getAdapterPosition());
                    }
                });
            } else if (mBank == BackCardListActivity.BANK.ADD) {
                //可以侧滑
                holder.background.setOnClickListener(null);
                holder.swipeLayout.setSwipeEnabled(true);
            }

            holder.cardInfo.setVisibility(View.VISIBLE);
            holder.addCardLinear.setVisibility(View.GONE);
            //set show mode.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            holder.name.setText(mData.get(position).getFullname());
            holder.number.setText(convertCardNum(mData.get(position).getCardno()));
            // The drawable is looked up by name, e.g. code "XY" gives "bank_xy", falling back to
            // bank_default when no such drawable exists.
            holder.background.setImageResource(getResourceId("bank_" + mData.get(position).getCodestr().toLowerCase()));
            Glide.with(mContext).load(mData.get(position).getIconurl()).centerCrop().into(holder.icon);

            // Lets the swipe library's item manager track the open or closed state of this row by
            // position.
            mItemManger.bindView(holder.itemView, position);

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除按钮
                    mItemManger.removeShownLayouts(holder.swipeLayout);
                    // The open swipe panel is closed and the row redrawn before the request
                    // starts, so the user sees the action taken at once.
                    mItemManger.closeAllItems();
                    notifyItemChanged(holder.getAdapterPosition());
                    // Blocks further taps while the request is pending; nothing in this class
                    // turns it back on, and a rebind does not reset it.
                    holder.delete.setClickable(false);
                    // Uses the position captured at bind time to pick the card.
                    final Bankcard card = mData.get(position);
                    // The request runs on the io thread, but results are observed on the main
                    // thread, so the list changes and notify calls below happen on the UI thread.
                    ServiceFactory.getMainIns().delBankcard(card.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<HttpResult>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure only a toast is shown; the card stays in the
                                    // list.
                                    ToastUtils.showToast(e.getMessage());
                                }

                                @Override
                                public void onNext(HttpResult httpResult) {
                                    // the holder loses its position once the change animation
                                    // recycles it, so the card is looked up in the data
                                    int removedPosition = mData.indexOf(card);
                                    mData.remove(removedPosition);
                                    notifyItemRemoved(removedPosition);
                                    // Rebinds every row after the removed one, because their bound
                                    // positions shifted down by one.
                                    notifyItemRangeChanged(removedPosition, mData.size());
                                    // After the last card is gone, the header flag is forced on so
                                    // the list redraws as a single add-card row.
                                    if (mData.size() == 0) {
                                        mHasHeader = true;
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                }
            });
        }
    }

    @NonNull
    private String convertCardNum(@NonNull String name) {
        // Shows only the last four digits of numbers longer than 12 characters, e.g.
        // "6222021234567890" becomes "**** **** **** 7890"; a shorter number shows the mask alone.
        if (name.length() > 12)
            return "**** **** **** " + name.substring(name.length() - 4, name.length());
        else
            return "**** **** **** ";
    }

    @Override
    public int getItemCount() {
        // With two cards and the header on this returns 3; with no cards it returns 1, which is
        // the add-card row.
        return mHasHeader ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, which the swipe library uses to find the layout
        // in each item.
        return R.id.swipe;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type; card rows and the add row are told apart only inside
        // onBindViewHolder.
        return TYPE_ITEM;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView background, icon;
        TextView kind, number, name;
        SwipeLayout swipeLayout;
        LinearLayout delete, addCardLinear, cardInfo;

        public ItemHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.image);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            // The card holder's name is shown in the view whose id is loan_amount.
            name = (TextView) itemView.findViewById(R.id.loan_amount);
            kind = (TextView) itemView.findViewById(R.id.kind);
            number = (TextView) itemView.findViewById(R.id.number);
            cardInfo = (LinearLayout) itemView.findViewById(R.id.cardInfo);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            delete = (LinearLayout) itemView.findViewById(R.id.deleteButton);
            addCardLinear = (LinearLayout) itemView.findViewById(R.id.add_bank_linear);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private BackCardListAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(BackCardListAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Reads the int constant of the named field on R.drawable by reflection; any failure, such as
     * a missing field, is caught and bank_default is returned.
     */
    private int getResourceId(String name) {
        int id;
        try {
            id = Integer.parseInt(R.drawable.class.getField(name).get(null).toString());
        } catch (Exception e) {
            e.printStackTrace();
            id = R.drawable.bank_default;
        }
        return id;
    }

    /*当前卡是否要有空的用于添加的按钮*/
    public void setHeaderEnable(boolean h) {
        // Takes effect on the next count or refresh; the caller must notify the adapter itself.
        this.mHasHeader = h;
    }


}

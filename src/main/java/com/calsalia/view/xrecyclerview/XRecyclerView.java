/*
 * Extends RecyclerView with pull-to-refresh, load-more at the end of the list, and extra header
 * views, all by wrapping the caller's adapter in WrapAdapter. The wrapper puts the
 * ArrowRefreshHeader first, then the added headers, then the data items, then a footer. A data
 * observer shifts the caller's change notifications by the header count. Touch events drive the
 * refresh header and end in LoadingListener.onRefresh, and coming to rest near the end calls
 * onLoadMore. The caller ends either one with refreshComplete or noMoreLoading, which clear
 * isLoadingData and update the footer.
 */
package com.calsalia.view.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:可下拉刷新、上拉加载更多、可加头部的RecyclerView。
 * <p>
 * 传入的adapter被包装：位置0是下拉刷新头部，之后是addHeaderView加入的头部，再后是数据项，
 * 最后是加载更多的底部。所以没有头部时第n个数据项的位置是n+1（调用方用position-1取数据），
 * 有一个头部时是n+2。被包装的adapter绑定时拿到的仍是数据项自己的位置n。
 */
public class XRecyclerView extends RecyclerView {
    /**
     * The wrapper's own rows use negative view types. Added headers take -2000, -2001, and so on
     * by index, so the caller's adapter must not return any of these values.
     */
    private static final int TYPE_REFRESH_HEADER = -1000;
    private static final int TYPE_FOOTER = -1001;
    private static final int TYPE_HEADER_BASE = -2000;
    // 下拉时头部高度的变化是手指移动距离的1/3
    private static final float DRAG_RATE = 3;

    private ArrowRefreshHeader mRefreshHeader;
    private List<View> mHeaderViews = new ArrayList<>();
    private LinearLayout mFooterView;
    private ProgressBar mFooterProgress;
    private TextView mFooterText;
    private WrapAdapter mWrapAdapter;
    private Adapter mAdapter;
    private LoadingListener mLoadingListener;
    /**
     * isLoadingData blocks a second load-more until the caller ends the first; isNoMore blocks all
     * load-more until the next refresh resets it.
     */
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    /**
     * -1 means no drag is being tracked; the next touch event sets the starting Y.
     */
    private float mLastY = -1;

    /**
     * Adds the header count to each position; with one added header, a change to data item 0
     * becomes a change at wrapper position 2.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves of several items are not expressible as one wrapped move.
            mWrapAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // There is a single header instance and a single footer instance, and the wrapper hands
        // out these same views rather than inflating new ones.
        mRefreshHeader = new ArrowRefreshHeader(context);

        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterView.addView(mFooterProgress);
        mFooterText = new TextView(context);
        mFooterText.setTextColor(Color.parseColor("#999999"));
        mFooterText.setPadding(pad / 2, pad, 0, pad);
        mFooterView.addView(mFooterText);
        // The footer starts with both children gone, so it takes no height.
        showFooter();
    }

    /**
     * Adds a view above the data items, below the refresh header, in the order of the calls.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Every later position shifts by one, so the whole wrapper is refreshed.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Ends a refresh and a load-more, whichever is running.
     */
    public void refreshComplete() {
        mRefreshHeader.refreshComplate();
        isLoadingData = false;
        showFooter();
    }

    /**
     * There is nothing more to load: the footer says so and load-more stops until the next pull
     * to refresh.
     */
    public void noMoreLoading() {
        isLoadingData = false;
        isNoMore = true;
        showFooter();
    }

    /**
     * The footer shows a spinner while loading, a note when there is no more, and nothing
     * otherwise (its children are gone, so it takes no height).
     */
    private void showFooter() {
        mFooterProgress.setVisibility(isLoadingData ? VISIBLE : GONE);
        mFooterText.setVisibility(isLoadingData || isNoMore ? VISIBLE : GONE);
        // The text is set even when hidden, so it is already right when it becomes visible.
        mFooterText.setText(isLoadingData ? "正在加载..." : "没有更多了");
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering stops an old adapter from pushing notifications into the new wrapper.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        // The wrapper reads mAdapter and mHeaderViews live instead of copying them, so it reflects
        // later addHeaderView calls.
        mWrapAdapter = new WrapAdapter();
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Headers and footer take a whole row in a grid.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Data rows take one span and every other row the full count; with a span
                    // count of 3, the refresh header at position 0 gets 3.
                    return mWrapAdapter != null && mWrapAdapter.isDataItem(position) ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Scrolled to rest with the last data item in view: load the next page.
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && mWrapAdapter != null && !isLoadingData
                && !isNoMore && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING
                && getLayoutManager() instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            // The footer is the last wrapper row, so getItemCount() - 2 is the last data row. With
            // 10 data items and no added headers the wrapper has 12 rows, and loading starts once
            // row 10 is visible. An empty adapter never triggers load-more.
            if (mAdapter.getItemCount() > 0 && last >= mWrapAdapter.getItemCount() - 2) {
                isLoadingData = true;
                showFooter();
                mLoadingListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The DOWN may have gone to a child, so the first event seen here starts the drag.
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The tracked finger may change, so the next event starts the drag again.
                mLastY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the delta steady while the header's growth shifts
                // the list's content.
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (isOnTop()) {
                    // With DRAG_RATE 3, a 30 px finger move grows the header by 10 px.
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    // While the header is being pulled open the list itself does not scroll.
                    if (mRefreshHeader.getVisiableHeight() > 0
                            && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                        // Returning without calling super means RecyclerView does not scroll for
                        // this move.
                        return false;
                    }
                }
                break;
            // Every other action, including finger up and cancel, counts as a release.
            default:
                mLastY = -1;
                if (isOnTop() && mRefreshHeader.releaseAction() && mLoadingListener != null) {
                    // A refresh starts a fresh list, so load-more is allowed again and the footer
                    // is cleared before onRefresh runs.
                    isNoMore = false;
                    isLoadingData = false;
                    showFooter();
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * The refresh header is in the list only when the list is scrolled to its top.
     */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        /** 刷新头部加上addHeaderView的头部的个数 */
        int getHeadersCount() {
            // The refresh header always counts as one, so this is never below 1.
            return 1 + mHeaderViews.size();
        }

        boolean isDataItem(int position) {
            return position >= getHeadersCount() && position < getHeadersCount() + mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The final 1 is the footer row, which is present even when it shows nothing.
            return getHeadersCount() + mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getHeadersCount()) {
                // Added header i sits at wrapper position i + 1 and gets type -2000 - i; for
                // example, position 2 gets -2001, which maps back to index 1 in mHeaderViews.
                return TYPE_HEADER_BASE - (position - 1);
            }
            if (isDataItem(position)) {
                return mAdapter.getItemViewType(position - getHeadersCount());
            }
            return TYPE_FOOTER;
        }

        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = mRefreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = mFooterView;
            } else if (viewType <= TYPE_HEADER_BASE && TYPE_HEADER_BASE - viewType < mHeaderViews.size()) {
                view = mHeaderViews.get(TYPE_HEADER_BASE - viewType);
                // Views added without RecyclerView layout params get full width and wrap-content
                // height, because a child of RecyclerView needs that params type.
                if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else {
                // Every other type belongs to the caller's adapter, which creates its own holder.
                return mAdapter.onCreateViewHolder(parent, viewType);
            }
            ViewHolder holder = new ViewHolder(view) {
            };
            // Each of these views exists once, so its holder must never be reused for another.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Headers and the footer manage their own content, so only data rows are bound, with
            // the caller's own position.
            if (isDataItem(position)) {
                mAdapter.onBindViewHolder(holder, position - getHeadersCount());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isDataItem(position)) {
                // The payload form is handled the same way, so partial updates from the caller
                // reach the right data row.
                mAdapter.onBindViewHolder(holder, position - getHeadersCount(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}

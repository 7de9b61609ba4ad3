/*
 * Shows a paged list of orders fetched with getOrderList, using the fixed third argument 7 and ten
 * rows per page. Tapping a row in LIVE status opens OrderLiveActivity, and the delete button
 * removes the row through updateOrderStatus. Unlike OrderCommentFragment, it loads both in
 * initEventAndData and in onResume, so the first appearance can send two page-1 requests. Every
 * list load shows the blocking waiting dialog. orderList is shared with OrderListAdapter and is
 * changed only in main-thread callbacks that are followed by notifyDataSetChanged.
 */
package com.calsalia.wealth.order.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calsalia.IcelandConfig;
import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.xrecyclerview.XRecyclerView;
import com.calsalia.wealth.order.OrderLiveActivity;
import com.calsalia.wealth.order.adapter.OrderListAdapter;
import com.calsalia.wealth.order.entity.OrderListInfo;
import com.calsalia.widget.CustomDialog;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderLiveFragment extends LazyLoadFragment {
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;
    @BindView(R.id.order_textview)
    TextView orderTextview;
    Unbinder unbinder;
    /**
     * The single waiting dialog on screen, or null. List loads and deletes share it, so whichever
     * response arrives first closes it.
     */
    private CustomDialog mDialogWaiting;

    /**
     * Handed to the adapter as is, so it is changed in place and never reassigned.
     */
    ArrayList<OrderListInfo> orderList = new ArrayList<>();
    private OrderListAdapter mAdapter;
    /**
     * 1-based page for the next request: 1 after refresh or resume, plus one on load-more, minus
     * one again if that load-more fails.
     */
    private int pIndex = 1;
    /**
     * The short-page test in getHomestayInfo uses a literal 10, not this field.
     */
    private int pSize = 10;
    private boolean mHasMore = true;

    class OrderListItemDecoration extends RecyclerView.ItemDecoration {
        int space = 0;

        public OrderListItemDecoration(int itemSpace) {
            space = itemSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Bottom gap only, added after every row including the last.
            outRect.bottom = space;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initInjector() {
        initView();
    }

    @Override
    protected void initEventAndData() {
        // Loads page 1. onResume also loads page 1, so both can fire when the fragment first
        // shows.
        getHomestayInfo(false);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This is 20 pixels, since item offsets are not measured in dp.
        int itemSpace = 20;
        mRecyclerView.addItemDecoration(new OrderListItemDecoration(itemSpace));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before the call, because the request reads pIndex when it is built.
                pIndex = 1;
                // 下拉刷新
                getHomestayInfo(false);
            }

            @Override
            public void onLoadMore() {
                pIndex = pIndex + 1;
                // 上拉加载更多
                getHomestayInfo(true);
            }
        });
        mAdapter = new OrderListAdapter(getActivity(), orderList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                OrderListInfo listInfo = orderList.get(position);
                // Only LIVE rows open the detail screen; other taps are ignored.
                if (listInfo.getStatus().equals(IcelandConfig.ORDER_STATUS.LIVE.toString())) {
                    Intent intent = new Intent(getActivity(), OrderLiveActivity.class);
                    intent.putExtra("htradeno", listInfo.getHtradeno());
                    // Request code 1. Returning triggers onResume, which reloads page 1.
                    startActivityForResult(intent, 1);
                }
            }
        });
        mAdapter.setmDeleteOnClickListener(new OrderListAdapter.onDeleteOnClickListener() {
            @Override
            public void OnDeleteOnclickListener(int position) {
                OrderListInfo info = orderList.get(position);
                updateOrder(info.getHtradeno(), "del", position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume replaces the list with page 1.
        pIndex = 1;
        // Discards pages added by load-more, so the list starts again from page 1.
        getHomestayInfo(false);
    }

    /**
     * 更新订单状态
     */
    private void updateOrder(String hTradNo, String opt, final int position) {
        // Removal uses the object caught here, not the position, since rows may move before the
        // response arrives.
        final OrderListInfo item = orderList.get(position);
        showWaitingDialog("加载中...");
        mSubscriptions.add(ServiceFactory.getMainIns()
                .updateOrderStatus(hTradNo, opt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        // Shows the raw exception message, whereas OrderCommentFragment passes the
                        // error through HttpUtil.showError.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        hideWaitingDialog();
                        // Removes the row captured at tap time, then redraws the
                        // whole list.
                        orderList.remove(item);
                        mAdapter.notifyDataSetChanged();
                        // Only turns the empty state on, since a delete never adds rows.
                        if (orderList.size() == 0) {
                            imageNoPage.setVisibility(View.VISIBLE);
                            orderTextview.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after super creates the root view; the annotated fields are null before this.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; calling it a second time throws.
        unbinder.unbind();
    }

    /**
     * 获取预定信息
     */
    private void getHomestayInfo(final boolean isMore) {
        // Shown on every load, including pull-to-refresh and load-more. It replaces any dialog
        // already up, such as one from a pending delete.
        showWaitingDialog("加载中...");
        mSubscriptions.add(ServiceFactory.getMainIns()
                .getOrderList("" + pIndex, "" + pSize, String.valueOf(7))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<ArrayList<OrderListInfo>>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        if (isMore) {
                            // If page 3 fails, pIndex goes back to 2, so the next load-more
                            // retries 3.
                            pIndex--;
                        }
                        ToastUtils.showToast(e.getMessage());
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onNext(HttpResult<ArrayList<OrderListInfo>> httpResult) {
                        hideWaitingDialog();
                        // Refresh replaces the list, while load-more appends and ends paging when
                        // a page has fewer than 10 rows, for example 4. An exact 10-row last page
                        // leaves load-more on until a later page comes back short.
                        if (!isMore) {
                            orderList.clear();
                        } else {
                            if (httpResult.getData().size() < 10) {
                                mRecyclerView.noMoreLoading();
                            }
                        }
                        // Stops the XRecyclerView refresh or load indicator; onError does the
                        // same.
                        mRecyclerView.refreshComplete();
                        orderList.addAll(httpResult.getData());
                        // Decided on the whole list, so an empty extra page leaves the earlier
                        // rows and their visibility as they were.
                        if (orderList.size() < 1) {
                            imageNoPage.setVisibility(View.VISIBLE);
                            orderTextview.setVisibility(View.VISIBLE);
                        }else {
                            imageNoPage.setVisibility(View.GONE);
                            orderTextview.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * 展示加载的dialog
     */
    @Override
    public Dialog showWaitingDialog(String tip) {
        // Dismisses first so no earlier dialog is left on screen without a reference.
        hideWaitingDialog();
        View view = View.inflate(getActivity(), R.layout.dialog_waiting, null);
        if (!TextUtils.isEmpty(tip)) {
            TextView tvTip = (TextView) view.findViewById(R.id.tvTip);
            tvTip.setText(tip);
        }
        mDialogWaiting = new CustomDialog(getActivity(), view, R.style.MyDialog);
        mDialogWaiting.show();
        // Set after show. The back button cannot close it; only hideWaitingDialog can.
        mDialogWaiting.setCancelable(false);
        return mDialogWaiting;
    }

    /**
     * 关闭加载的dialog
     */
    @Override
    public void hideWaitingDialog() {
        // Repeat calls do nothing once the field is null, and clearing it lets the next
        // showWaitingDialog start fresh.
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
            mDialogWaiting = null;
        }
    }

}

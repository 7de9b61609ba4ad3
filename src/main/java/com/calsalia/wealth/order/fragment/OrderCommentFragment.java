/*
 * Shows a paged, scrollable list of orders fetched with getOrderList, using the fixed third
 * argument 8 and ten rows per page, and lets the user open or delete rows. Views are bound in
 * onCreateView, and initInjector wires up the list through initView. The first load and every
 * later reload come from onResume, since initEventAndData is empty. orderList is the one list
 * shared with OrderListAdapter: the loader and the delete path both change it on the main thread
 * and then call notifyDataSetChanged. pIndex carries the page position between refresh, load-more
 * and their error handling.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calsalia.IcelandConfig;
import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.HttpUtil;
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

public class OrderCommentFragment extends LazyLoadFragment {

    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;
    @BindView(R.id.order_textview)
    TextView orderTextview;
    /**
     * Set in onCreateView and released in onDestroyView. The bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Holds the one waiting dialog on screen, or null when none is showing.
     */
    private CustomDialog mDialogWaiting;
    /**
     * The same instance is passed to the adapter, so it must be changed in place with clear,
     * addAll or remove, never reassigned. Otherwise the adapter would keep drawing the old list.
     */
    ArrayList<OrderListInfo> orderList = new ArrayList<>();
    private OrderListAdapter mAdapter;
    /**
     * 1-based page number for the next request. Refresh and resume set it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int pIndex = 1;
    /**
     * Sent as the page size. The short-page test in getHomestayInfo compares with a literal 10
     * instead, so both must change together.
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
            // Only the bottom edge gets space, so every row, including the last, is followed by
            // the gap; the other edges stay at zero.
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

    /**
     * Left empty because onResume does the loading. A load here would request page 1 twice on
     * first show.
     */
    @Override
    protected void initEventAndData() {
    }

    private void initView() {
        // Uses mRecyclerView, so this must run only after ButterKnife has bound the views.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item offsets are in pixels, so this is 20 px, not dp, and the gap's visible size changes
        // with screen density.
        int itemSpace = 20;
        mRecyclerView.addItemDecoration(new OrderListItemDecoration(itemSpace));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before the call, because getHomestayInfo reads pIndex when it builds the
                // request.
                pIndex = 1;
                // 下拉刷新
                getHomestayInfo(false);
            }

            @Override
            public void onLoadMore() {
                // Raised before the call so the request asks for the next page. For example, after
                // pages 1 and 2 it asks for 3.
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
                // Only rows whose status equals UNEVALUATE's string open the detail screen; taps
                // on other rows do nothing.
                if (listInfo.getStatus().equals(IcelandConfig.ORDER_STATUS.UNEVALUATE.toString())) {
                    Intent intent = new Intent(getActivity(), OrderLiveActivity.class);
                    intent.putExtra("htradeno", listInfo.getHtradeno());
                    // Request code 2. When the activity closes, onResume reloads page 1, so the
                    // list reflects any change made there.
                    startActivityForResult(intent, 2);
                }
            }
        });
        mAdapter.setmDeleteOnClickListener(new OrderListAdapter.onDeleteOnClickListener() {
            @Override
            public void OnDeleteOnclickListener(int position) {
                OrderListInfo info = orderList.get(position);
                // The adapter position indexes orderList directly. "del" is the operation sent to
                // updateOrderStatus.
                updateOrder(info.getHtradeno(), "del", position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume replaces the list (isMore false) with page 1.
        pIndex = 1;
        // This is the only trigger for this list's data, so the first load happens here too. Rows
        // added by load-more are dropped on every return.
        getHomestayInfo(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super.onCreateView, which produces rootView. Until then the annotated fields
        // are null.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. A second unbind throws IllegalStateException from the binding
        // class.
        unbinder.unbind();
    }

    private void updateOrder(String hTradNo, String opt, final int position) {
        // Captured before the request, so onNext removes this object rather than whatever row sits
        // at position when the response arrives.
        final OrderListInfo item = orderList.get(position);
        showWaitingDialog("加载中...");
        // Runs on the io scheduler and delivers callbacks on the main thread, where touching views
        // and orderList is allowed.
        mSubscriptions.add(ServiceFactory.getMainIns()
                .updateOrderStatus(hTradNo, opt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        // Both this and onNext hide the dialog. The second call does nothing
                        // because hideWaitingDialog clears the reference.
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        // Error text comes from HttpUtil.showError here, while the list load shows
                        // the exception's raw message.
                        Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        hideWaitingDialog();
                        // Removes the row captured at tap time, then redraws the
                        // whole list.
                        orderList.remove(item);
                        mAdapter.notifyDataSetChanged();
                        // Only switches the empty state on; a delete cannot add rows, so there is
                        // no branch to hide it.
                        if (orderList.size() == 0) {
                            imageNoPage.setVisibility(View.VISIBLE);
                            orderTextview.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    /**
     * 获取预定信息
     */
    private void getHomestayInfo(final boolean isMore) {
        // No waiting dialog here. XRecyclerView's own indicator is stopped by refreshComplete in
        // both onNext and onError.
        mSubscriptions.add(ServiceFactory.getMainIns()
                .getOrderList("" + pIndex, "" + pSize, String.valueOf(8))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<ArrayList<OrderListInfo>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isMore) {
                            // Undoes the increment from onLoadMore so the next attempt asks for
                            // the same page. A failed request for page 3 leaves pIndex at 2, and
                            // the next load-more asks for 3 again.
                            pIndex--;
                        }
                        ToastUtils.showToast(e.getMessage());
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onNext(HttpResult<ArrayList<OrderListInfo>> httpResult) {
                        // A refresh replaces the list with page 1, while a load-more appends. A
                        // page shorter than 10 ends paging; for example, 7 rows calls
                        // noMoreLoading. An exact 10-row last page leaves load-more on until a
                        // later page comes back short.
                        if (!isMore) {
                            orderList.clear();
                        } else {
                            if (httpResult.getData().size() < 10) {
                                mRecyclerView.noMoreLoading();
                            }
                        }
                        mRecyclerView.refreshComplete();
                        orderList.addAll(httpResult.getData());
                        // The empty state follows the whole list, not the page just received, so
                        // an empty extra page keeps earlier rows shown.
                        if (orderList.size() < 1) {
                            imageNoPage.setVisibility(View.VISIBLE);
                            orderTextview.setVisibility(View.VISIBLE);
                        }else {
                            imageNoPage.setVisibility(View.GONE);
                            orderTextview.setVisibility(View.GONE);
                        }
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }));
    }

    /**
     * 展示加载的dialog
     */
    @Override
    public Dialog showWaitingDialog(String tip) {
        // Dismisses any earlier dialog first, so at most one is tracked. Without this, the old one
        // would stay on screen with no reference left to close it.
        hideWaitingDialog();
        View view = View.inflate(getActivity(), R.layout.dialog_waiting, null);
        // A null or empty tip keeps the layout's own tvTip text.
        if (!TextUtils.isEmpty(tip)) {
            TextView tvTip = (TextView) view.findViewById(R.id.tvTip);
            tvTip.setText(tip);
        }
        mDialogWaiting = new CustomDialog(getActivity(), view, R.style.MyDialog);
        mDialogWaiting.show();
        // The back button cannot close it; only hideWaitingDialog does.
        mDialogWaiting.setCancelable(false);
        return mDialogWaiting;
    }

    /**
     * 关闭加载的dialog
     */
    @Override
    public void hideWaitingDialog() {
        // The null check makes repeat calls do nothing, and clearing the field lets the next
        // showWaitingDialog start fresh.
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
            mDialogWaiting = null;
        }
    }

}

/*
 * Shows a list of orders one page at a time on an XRecyclerView, with pull-to-refresh and
 * load-more, requesting with 6 as the third getOrderList argument. Refresh and every resume reset
 * pIndex to 1 and replace orderList, while load-more raises pIndex and appends. Both paths go
 * through getHomestayInfo, which shows a blocking waiting dialog, runs the request on an io thread
 * and updates orderList, the empty-state views and the adapter on the main thread. Tapping a row
 * whose status matches UNlIVE opens OrderLiveActivity for that order's htradeno.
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

public class OrderUnLiveFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    Unbinder unbinder;
    @BindView(R.id.order_textview)
    TextView orderTextview;
    /**
     * Given to mAdapter at construction. Every load changes this same list in place and then calls
     * notifyDataSetChanged.
     */
    ArrayList<OrderListInfo> orderList = new ArrayList<OrderListInfo>();
    private OrderListAdapter mAdapter;

    /**
     * The 1-based page number sent with each request. Refresh and onResume set it to 1, load-more
     * raises it first, and a failed load-more lowers it back.
     */
    private int pIndex = 1;
    private int pSize = 10;//每页加载的数量
    private boolean mHasMore = true;
    private CustomDialog mDialogWaiting;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initInjector() {
        // initView uses mRecyclerView, so this hook must only run once the @BindView fields have
        // been bound in onCreateView.
        initView();
    }

    @Override
    protected void initEventAndData() {

    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int itemSpace = 20;
        // Each row gets 20 pixels of space below it.
        mRecyclerView.addItemDecoration(new OrderListItemDecoration(itemSpace));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1. With isMore false, the reply replaces the whole list.
                pIndex = 1;
                getHomestayInfo(false);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request so the call asks for the next page. If page 3 fails,
                // onError leaves pIndex at 2, so the next load-more asks for page 3 again.
                pIndex++;
                getHomestayInfo(true);
            }
        });

        mAdapter = new OrderListAdapter(getActivity(), orderList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // position indexes orderList directly, so it must follow the adapter's row order.
                OrderListInfo listInfo = orderList.get(position);
                // Only rows whose status string equals UNlIVE open the detail screen. Taps on
                // other rows do nothing.
                if (listInfo.getStatus().equals(IcelandConfig.ORDER_STATUS.UNlIVE.toString())) {
                    Intent intent = new Intent(getActivity(), OrderLiveActivity.class);
                    intent.putExtra("htradeno", listInfo.getHtradeno());
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to views inside the root that the base class inflated.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second unbind throws, so this must pair once with the
        // bind in onCreateView.
        unbinder.unbind();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, so the list shows changes made while another
        // screen was on top.
        pIndex = 1;
        getHomestayInfo(false);
    }

    /**
     * 加载条件列表的数据
     *
     * @param isMore 是否加载更多 true,为加载更多，false刷新
     */
    private void getHomestayInfo(final boolean isMore) {
        // showWaitingDialog first closes any dialog still open from an earlier call.
        showWaitingDialog("加载中...");
        // Page and size go out as strings. The request runs on an io thread, and the callbacks
        // below run on the main thread, where views may be touched.
        mSubscriptions.add(ServiceFactory.getMainIns().getOrderList("" + pIndex, "" + pSize, String.valueOf(6))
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
                        // Only a load-more moved pIndex, so only then is it rolled back.
                        if (isMore) {
                            pIndex--;
                        }
                        Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                        // Ends the refresh or load-more indicator on failure too.
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onNext(HttpResult<ArrayList<OrderListInfo>> httpResult) {
                        // A refresh clears the old rows so that page 1 replaces them. A load-more
                        // keeps them and appends.
                        if (!isMore) {//true,为加载更多，
                            orderList.clear();
                        } else {
                            // A load-more page with fewer than 10 rows, the same as pSize, is
                            // taken as the last one. For example, 7 rows on page 3 turns off
                            // further loading.
                            if (httpResult.getData().size() < 10) {
                                //如果不够10条 证明没有更多的数据了 处理特殊情况
                                mRecyclerView.noMoreLoading();
                            }
                        }
                        mRecyclerView.refreshComplete();
                        orderList.addAll(httpResult.getData());
                        // The empty-state image and text show only when the merged list has no
                        // rows.
                        if (orderList.size() < 1) {
                            imageNoPage.setVisibility(View.VISIBLE);
                            orderTextview.setVisibility(View.VISIBLE);
                        } else {
                            imageNoPage.setVisibility(View.GONE);
                            orderTextview.setVisibility(View.GONE);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }


    /**
     * 显示等待对话框
     */
    @Override
    public Dialog showWaitingDialog(String tip) {
        //容错处理：先隐藏旧的进度框
        hideWaitingDialog();
        //新建、容错并显示进度框
        View view = View.inflate(getActivity(), R.layout.dialog_waiting, null);
        // A null or empty tip keeps the layout's own text.
        if (!TextUtils.isEmpty(tip)) {
            ((TextView) view.findViewById(R.id.tvTip)).setText(tip);
        }
        mDialogWaiting = new CustomDialog(getActivity(), view, R.style.MyDialog);
        mDialogWaiting.show();
        // The dialog cannot be cancelled by the user. It closes only through hideWaitingDialog.
        mDialogWaiting.setCancelable(false);
        return mDialogWaiting;
    }

    /**
     * 隐藏等待对话框
     */
    @Override
    public void hideWaitingDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
            // Clearing the field makes a second hide do nothing.
            mDialogWaiting = null;
        }
    }

    /**
     * @Description 为每个条目添加边距
     */
    class OrderListItemDecoration extends RecyclerView.ItemDecoration {

        int space = 0;

        public OrderListItemDecoration(int itemSpace) {
            this.space = itemSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so space follows each item and none comes before the
            // first.
            outRect.bottom = space;
        }
    }
}

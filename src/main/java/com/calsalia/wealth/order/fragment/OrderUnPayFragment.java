/*
 * Shows a list of orders one page at a time, requesting with 1 as the third getOrderList argument,
 * and lets rows be deleted. getHomestayInfo loads pages into orderList: refresh and resume start
 * from page 1, and load-more appends the next page. updateOrder sends a "del" operation for one
 * order and, on a reply, drops that row locally without reloading. Tapping a row whose status is
 * UNPAY starts OrderUnPayActivity for a result. Both flows share orderList, mAdapter and the
 * empty-state views, and all view updates run on the main thread.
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
import com.calsalia.wealth.order.OrderUnPayActivity;
import com.calsalia.wealth.order.adapter.OrderListAdapter;
import com.calsalia.wealth.order.entity.OrderListInfo;
import com.calsalia.widget.CustomDialog;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderUnPayFragment extends LazyLoadFragment {


    /**
     * Given to mAdapter at construction. Loads and deletions change this same list in place and
     * then call notifyDataSetChanged.
     */
    ArrayList<OrderListInfo> orderList = new ArrayList<OrderListInfo>();
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.order_textview)
    TextView orderTextview;
    Unbinder unbinder;
    private OrderListAdapter mAdapter;

    /**
     * The 1-based page number. Refresh and onResume set it to 1, load-more raises it first, and a
     * failed load-more lowers it back.
     */
    private int pIndex = 1;
    private int pSize = 10;//每页加载的数量
    private boolean mHasMore = true;
    private CustomDialog mDialogWaiting;
    private int times = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }


    @Override
    protected void initInjector() {
        // initView uses mRecyclerView, so this hook must only run once the @BindView fields are
        // bound.
        initView();
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is fetched again on every resume, including after returning from
        // OrderUnPayActivity, so the list shows what changed there.
        pIndex = 1;
        getHomestayInfo(false);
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
                // Raised before the request. If page 2 fails, onError brings pIndex back to 1, so
                // the next load-more asks for page 2 again.
                pIndex++;
                getHomestayInfo(true);
            }
        });

        mAdapter = new OrderListAdapter(getActivity(), orderList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                OrderListInfo listInfo = orderList.get(position);
                // Only rows whose status string equals UNPAY open the detail screen.
                if (listInfo.getStatus().equals(IcelandConfig.ORDER_STATUS.UNPAY.toString())) {
                    Intent intent = new Intent(getActivity(), OrderUnPayActivity.class);
                    intent.putExtra("htradeno", listInfo.getHtradeno());
                    // The detail screen starts with request code 3.
                    startActivityForResult(intent, 3);
                }
            }
        });

        mAdapter.setmDeleteOnClickListener(new OrderListAdapter.onDeleteOnClickListener() {
            @Override
            public void OnDeleteOnclickListener(int position) {
                // position indexes orderList directly. The row's trade number, "del" and the
                // position go to updateOrder.
                OrderListInfo info = orderList.get(position);
                updateOrder(info.getHtradeno(), "del", position);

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
        // A second unbind throws, so this must pair once with the bind in onCreateView.
        unbinder.unbind();
    }


    /**
     * Applies opt to the order on the server. On success it removes that order locally instead of
     * reloading the page.
     */
    private void updateOrder(String hTradNo, String opt, final int position) {
        // The row object is captured now and later removed as an object, not by index. If rows
        // shift while the request runs, the order that was tapped is still the one removed.
        final OrderListInfo item = orderList.get(position);
        // No waiting dialog is shown for this request, and its reply is handled on the main
        // thread.
        mSubscriptions.add(ServiceFactory.getMainIns().updateOrderStatus(hTradNo, opt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        // On failure the row stays in the list and only a toast is shown.
                        Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // The row is removed as soon as a reply arrives through onNext. The
                        // reply's contents are not read.
                        orderList.remove(item);
                        mAdapter.notifyDataSetChanged();
                        // Removing the last row shows the empty-state views. They are never hidden
                        // here because a removal can only shrink the list.
                        if(orderList.size()==0){
                            imageNoPage.setVisibility(View.VISIBLE);
                            orderTextview.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    /**
     * 加载条件列表的数据
     *
     * @param isMore 是否加载更多 true,为加载更多，false刷新
     */
    private void getHomestayInfo(final boolean isMore) {
        // showWaitingDialog first closes any dialog still open from an earlier call.
        showWaitingDialog("加载中...");
        // Page and size go out as strings, and the callbacks run on the main thread.
        mSubscriptions.add(ServiceFactory.getMainIns().getOrderList("" + pIndex, "" + pSize, String.valueOf(1))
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
                        // The toast shows the exception's own message.
                        ToastUtils.showToast(e.getMessage());
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onNext(HttpResult<ArrayList<OrderListInfo>> httpResult) {
                        // Hides the dialog as soon as data arrives, before onCompleted. A second
                        // hide in onCompleted then does nothing.
                        hideWaitingDialog();
                        // A refresh clears the old rows so that page 1 replaces them. A load-more
                        // keeps them and appends.
                        if (!isMore) {//true,为加载更多，
                            orderList.clear();
                        } else {
                            // A load-more page with fewer than 10 rows, the same as pSize, is
                            // taken as the last one. For example, 4 rows on page 2 turns off
                            // further loading.
                            if (httpResult.getData().size() < 10) {
                                //如果不够10条 证明没有更多的数据了 处理特殊情况
                                mRecyclerView.noMoreLoading();
                            }
                        }
                        mRecyclerView.refreshComplete();
                        orderList.addAll(httpResult.getData());
                        // The empty-state views show only when the merged list has no rows.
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
            // Clearing the field makes a repeated hide do nothing.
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

/*
 * Shows a paged list of orders fetched from the server in a pull-to-refresh list, and lets the
 * user open or delete an order. Page requests go through getHomestayInfo, which runs the call on
 * an IO thread and delivers results on the main thread. It then either replaces or extends
 * orderList before notifying the adapter. pIndex is shared by onResume, the refresh and load-more
 * callbacks and the error paths, which step it back when a load-more attempt fails. A single
 * blocking waiting dialog is kept in mDialogWaiting and is shown and hidden around each page
 * request.
 */
package com.calsalia.wealth.order;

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
import com.calsalia.Utils.Utils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.xrecyclerview.XRecyclerView;
import com.calsalia.wealth.order.adapter.OrderListAdapter;
import com.calsalia.wealth.order.entity.OrderListInfo;
import com.calsalia.widget.CustomDialog;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListFragment extends LazyLoadFragment {


    /**
     * Set in onCreateView and released in onDestroyView; the binding's unbind throws if it is
     * called a second time.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    /**
     * 1-based number of the most recently requested page. Load-more increments it before the
     * request, and a failure of that request decrements it again. Example: with page 2 shown,
     * load-more asks for page 3; if the network is down, pIndex returns to 2, so the next attempt
     * asks for page 3 again.
     */
    private int pIndex = 1;
    /**
     * Page size sent to the server, as text. The short-page check in getHomestayInfo compares
     * against a literal 10 rather than this field, so the two must change together.
     */
    private int pSize = 10;
    private boolean mHasMore = true;
    /**
     * Handed to the adapter at 111; positions reported by the click and delete listeners index
     * into it, so each change is followed by a notify call on the main thread.
     */
    ArrayList<OrderListInfo> orderList= new ArrayList<>();
    private OrderListAdapter mAdapter;
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.order_textview)
    TextView orderTextview;
    /**
     * The waiting dialog currently shown, or null when none is; hideWaitingDialog relies on this
     * null check.
     */
    private CustomDialog mDialogWaiting;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;

    }

    @Override
    protected void initInjector() {
        // Only sets up the list here; the first page is requested from onResume.
        initView();
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 whenever the fragment resumes. isMore is false, so the list is cleared
        // before the returned page is added.
        pIndex = 1;
        getHomestayInfo(pIndex + "", false);
    }

    private void initView(){

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gap in pixels that OrderListItemDecoration adds below each item.
        int itemSpace = 20;

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(new OrderListItemDecoration(itemSpace));

        // Refresh restarts at page 1 and replaces the list, while load-more appends the next page.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh(){
                pIndex = 1;
                getHomestayInfo(pIndex+"", false);
            }

            @Override
            public void onLoadMore(){
                // Advances the page first; getHomestayInfo undoes this if the request cannot be
                // sent or fails.
                pIndex++;
                getHomestayInfo(pIndex+"", true);
            }
        });



        mAdapter = new OrderListAdapter(getActivity(),orderList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                OrderListInfo listInfo = orderList.get(position);
                // Status strings are compared with the enum constants' toString values. UNPAY
                // opens the unpaid-order screen, the five other listed statuses all open
                // OrderLiveActivity, and any other status does nothing. Each screen receives the
                // order number under the extra key htradeno.
                if(listInfo.getStatus().equals(IcelandConfig.ORDER_STATUS.UNPAY.toString())){
                    Intent intent = new Intent(getActivity(), OrderUnPayActivity.class);
                    intent.putExtra("htradeno",listInfo.getHtradeno());
                    startActivity(intent);
                }else if(listInfo.getStatus().equals(IcelandConfig.ORDER_STATUS.UNlIVE.toString())){
                    Intent intent = new Intent(getActivity(), OrderLiveActivity.class);
                    intent.putExtra("htradeno",listInfo.getHtradeno());
                    startActivity(intent);
                }else if(listInfo.getStatus().equals(IcelandConfig.ORDER_STATUS.UNEVALUATE.toString())){
                    Intent intent = new Intent(getActivity(), OrderLiveActivity.class);
                    intent.putExtra("htradeno",listInfo.getHtradeno());
                    startActivity(intent);
                } else if(listInfo.getStatus().equals(IcelandConfig.ORDER_STATUS.LIVE.toString())){
                    Intent intent = new Intent(getActivity(), OrderLiveActivity.class);
                    intent.putExtra("htradeno",listInfo.getHtradeno());
                    startActivity(intent);
                }else if(listInfo.getStatus().equals(IcelandConfig.ORDER_STATUS.CANCEL.toString())){
                    Intent intent = new Intent(getActivity(), OrderLiveActivity.class);
                    intent.putExtra("htradeno",listInfo.getHtradeno());
                    startActivity(intent);
                }else if(listInfo.getStatus().equals(IcelandConfig.ORDER_STATUS.EVALUATE.toString())){
                    Intent intent = new Intent(getActivity(), OrderLiveActivity.class);
                    intent.putExtra("htradeno",listInfo.getHtradeno());
                    startActivity(intent);
                }

            }
        });

        mAdapter.setmDeleteOnClickListener(new OrderListAdapter.onDeleteOnClickListener() {
            @Override
            public void OnDeleteOnclickListener(int position) {
                OrderListInfo info = orderList.get(position);
                // Deletion is sent as a status update with the operation "del"; the row is removed
                // only once the server replies.
                updateOrder(info.getHtradeno(), "del", position);
            }
        });


    }

    /**
     * Leaves a fixed gap below every item, including the last one; RecyclerView resets the other
     * offsets to zero before this is called.
     */
    class OrderListItemDecoration extends RecyclerView.ItemDecoration {

        int space = 0;

        public OrderListItemDecoration(int itemSpace) {
            this.space = itemSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.bottom = space;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields to the inflated root; those fields are null until this
        // runs.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The order at position is taken when the request starts and is removed when the reply
     * arrives.
     */
    private void updateOrder(String hTradNo, final String opt, final int position){
        // The item object is kept, not its index, because the list can be cleared and reloaded
        // before the reply arrives. remove(Object) then drops the first equal element, or nothing
        // if none matches.
        final OrderListInfo item = orderList.get(position);
        mSubscriptions.add(ServiceFactory.getMainIns().updateOrderStatus(hTradNo, opt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted(){

                    }

                    @Override
                    public void onError(Throwable e){
                        // On failure the row stays in the list and only a message is shown.
                        Toast.makeText(getActivity(),HttpUtil.showError(e),Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(HttpResult httpResult){

                        // Any reply that reaches onNext counts as success; the result's contents
                        // are not read. When the last order goes, the empty-state image and text
                        // are shown.
                        orderList.remove(item);
                        mAdapter.notifyDataSetChanged();
                        if (orderList.size() == 0){
                            imageNoPage.setVisibility(View.VISIBLE);
                            orderTextview.setVisibility(View.VISIBLE);
                        }
                    }

                }));
    }

    /**
     * Loads one page of orders, with pindex as the page number in text form. isMore false replaces
     * the list (on resume or refresh), and true appends to it (on load-more).
     */
    private void getHomestayInfo(String pindex, final boolean isMore){

        // Without a network no request is made: the refresh indicator is stopped, and a load-more
        // page number is rolled back so the same page is asked for next time.
        if(!Utils.isNetworkConnected(getActivity())){
            Toast.makeText(getActivity(),
                    "检查网络链接", Toast.LENGTH_SHORT).show();
            mRecyclerView.refreshComplete();
            if (isMore) {
                pIndex--;
            }
            return;
        }else{
            // The dialog is shown only when a request is actually sent.
            showWaitingDialog("加载中...");
        }
        // Results come back on the main thread, so the callbacks below can touch views and
        // orderList directly.
        mSubscriptions.add(ServiceFactory.getMainIns().getOrderList(pindex,
                pSize + "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<ArrayList<OrderListInfo>>>()
                {
                    @Override
                    public void onCompleted()
                    {

                        // onCompleted follows onNext, which has already hidden the dialog; the
                        // second hide does nothing because the field was set to null.
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        hideWaitingDialog();
                        // Rolls back the load-more increment, so a retry asks for the same page.
                        if (isMore) {
                            pIndex--;
                        }
                        ToastUtils.showToast(e.getMessage());
                        mRecyclerView.refreshComplete();

                    }

                    @Override
                    public void onNext(HttpResult<ArrayList<OrderListInfo>> httpResult)
                    {
                        hideWaitingDialog();

                        if (!isMore) {
                            orderList.clear();
                        }else{
                            // A page with fewer than 10 entries is taken as the last one; for
                            // example, 4 items on page 3 stop further load-more. This check runs
                            // only for appended pages, not on refresh.
                            if (httpResult.getData().size() < 10){
                                mRecyclerView.noMoreLoading();
                            }
                        }
                        mRecyclerView.refreshComplete();

                        orderList.addAll(httpResult.getData());
                        // The empty state is decided from the whole list after the append, so an
                        // empty later page does not hide orders already shown.
                        if(orderList.size() < 1){
                            imageNoPage.setVisibility(View.VISIBLE);
                            orderTextview.setVisibility(View.VISIBLE);
                        }else{
                            imageNoPage.setVisibility(View.GONE);
                            orderTextview.setVisibility(View.GONE);
                        }
                        mRecyclerView.getAdapter().notifyDataSetChanged();

                    }

                }));
    }

    @Override
    public Dialog showWaitingDialog(String tip){
        // Dismisses any dialog already open, so at most one exists at a time.
        hideWaitingDialog();

        View view = View.inflate(getActivity(), R.layout.dialog_waiting, null);
        // An empty or null tip keeps the layout's own text.
        if (!TextUtils.isEmpty(tip)){
            ((TextView)view.findViewById(R.id.tvTip)).setText(tip);
        }
        mDialogWaiting = new CustomDialog(getActivity(), view, R.style.MyDialog);
        mDialogWaiting.show();
        // Not cancelable, so the back key cannot close it; it closes only through
        // hideWaitingDialog.
        mDialogWaiting.setCancelable(false);
        return mDialogWaiting;
    }

    @Override
    public void hideWaitingDialog(){

        if (mDialogWaiting != null){
            mDialogWaiting.dismiss();
            mDialogWaiting = null;
        }
    }


}

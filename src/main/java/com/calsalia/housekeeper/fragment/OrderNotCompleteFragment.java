/*
 * Shows a second paged order list, fetched by getCleanOrderList with the fixed third argument "1".
 * Each row can either trigger updateCleanOrderType or open QRCodeAcitvity for its order. initView
 * sets up a dismiss button for orderLayout, the list spacing, the refresh and load-more callbacks,
 * and an OrderAdapter over orderList, and initEventAndData then loads page 1. A successful
 * updateCleanOrderType resets pIndex and reloads the first page. Views are bound in onCreateView
 * and released in onDestroyView through the stored Unbinder.
 */
package com.calsalia.housekeeper.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.housekeeper.QRCodeAcitvity;
import com.calsalia.housekeeper.adapter.OrderAdapter;
import com.calsalia.housekeeper.entity.OrderCompleteEntity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderNotCompleteFragment extends LazyLoadFragment {


    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;
    @BindView(R.id.order_layout)
    LinearLayout orderLayout;
    @BindView(R.id.im_order)
    ImageView imOrder;

    /**
     * Holds the value returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on
     * it, which clears the four bound view fields.
     */
    Unbinder unbinder;
    private OrderAdapter mAdapter;

    List<OrderCompleteEntity> orderList = new ArrayList<>();

    private int pIndex = 1;
    private int pSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_complete_list;
    }

    @Override
    protected void initInjector() {
        initView();
    }

    @Override
    protected void initEventAndData() {
        addCleanOrder(false);
    }

    private void initView() {

        // Tapping im_order hides orderLayout, and nothing in this class shows it again.
        imOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderLayout.setVisibility(View.GONE);
            }
        });
        //  设置管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //  设置分割线
        int itemSpace = 20;
        mRecyclerView.addItemDecoration(new OrderListItemDecoration(itemSpace));

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pIndex = 1;

                addCleanOrder(false);
            }

            @Override
            public void onLoadMore() {
                pIndex = pIndex + 1;

                addCleanOrder(true);
            }
        });


        mAdapter = new OrderAdapter(getActivity(), orderList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setmOnItemDeleteLickListener(new OrderAdapter.OnItemDeleteclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                // position indexes orderList directly, the same list the adapter renders, so it
                // must match the row as currently shown.
                updateCleanOrderType(orderList.get(position).getCtradeno());
            }
        });

        mAdapter.setmOnItemDisposeclickListener(new OrderAdapter.OnItemDisposeclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                // The chosen order's ctradeno is passed to QRCodeAcitvity under the extra key
                // "ctradeno".
                Intent mIntent = new Intent(getActivity(), QRCodeAcitvity.class);
                mIntent.putExtra("ctradeno",orderList.get(position).getCtradeno());
                startActivity(mIntent);
            }
        });

    }



    /**
     * Sends one order's ctradeno to the server. On success the returned data string is shown in a
     * toast and the list reloads; on error only the message is shown and the list stays as it is.
     */
    public void updateCleanOrderType(String ctradeno) {
        mSubscriptions.add(ServiceFactory.getMainIns()
                .updateCleanOrderType(ctradeno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        Toast.makeText(getActivity(), stringHttpResult.getData(), Toast.LENGTH_LONG).show();
                        // With isMore false the list is cleared first and page 1 is loaded again,
                        // so the updated order is shown as the server now returns it.
                        pIndex = 1;
                        addCleanOrder(false);
                    }
                }));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from rootView and keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * isMore false replaces orderList with page pIndex and true appends that page. onError rolls
     * back a failed load-more, for example pIndex 4 back to 3, so the same page is asked for
     * again.
     */
    public void addCleanOrder(final boolean isMore) {
        mSubscriptions.add(ServiceFactory.getMainIns()
                .getCleanOrderList("" + pIndex, "" + pSize,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<OrderCompleteEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isMore) {
                            pIndex = pIndex - 1;
                        }
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onNext(HttpResult<List<OrderCompleteEntity>> listHttpResult) {
                        if (!isMore) {
                            orderList.clear();
                        } else if (listHttpResult.getData().size() < 10) {
                            mRecyclerView.noMoreLoading();
                        }
                        // The loading indicator is stopped before the new rows are merged; the
                        // adapter is notified after the empty-image state is set.
                        mRecyclerView.refreshComplete();
                        orderList.addAll(listHttpResult.getData());
                        if(orderList.size()<1){
                            imageNoPage.setVisibility(View.VISIBLE);
                        }else {
                            imageNoPage.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }));

    }

    /**
     * 在每个条目的下方留出间距
     */
    class OrderListItemDecoration extends RecyclerView.ItemDecoration {
        int space = 0;

        public OrderListItemDecoration(int itemSpace) {
            space = itemSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Bottom-only offset: 20 pixels under every row, including the last.
            outRect.bottom = space;
        }
    }
}

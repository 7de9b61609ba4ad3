package com.calsalia.keeping.order.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.housekeeper.adapter.OrderKeepterAdapter;
import com.calsalia.housekeeper.entity.OrderCompleteEntity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 保洁员已完成的订单（getCleanOrderList type "2"），同 OrderCompleteFragment
 */
public class CompletedFramgnt extends LazyLoadFragment {
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;

    private OrderKeepterAdapter mAdapter;
    List<OrderCompleteEntity> orderList = new ArrayList<>();
    private int pIndex = 1;
    private int pSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keep_order;
    }

    @Override
    protected void initInjector() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pIndex = 1;
                getCleanOrderList(false);
            }

            @Override
            public void onLoadMore() {
                pIndex = pIndex + 1;
                getCleanOrderList(true);
            }
        });
        mAdapter = new OrderKeepterAdapter(getActivity(), orderList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEventAndData() {
        getCleanOrderList(false);
    }

    private void getCleanOrderList(final boolean isMore) {
        ServiceFactory.getMainIns()
                .getCleanOrderList("" + pIndex, "" + pSize, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<OrderCompleteEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        mRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onNext(HttpResult<List<OrderCompleteEntity>> listHttpResult) {
                        if (!isMore) {
                            orderList.clear();
                        } else if (listHttpResult.getData().size() < pSize) {
                            mRecyclerView.noMoreLoading();
                        }
                        mRecyclerView.refreshComplete();
                        orderList.addAll(listHttpResult.getData());
                        imageNoPage.setVisibility(orderList.size() < 1 ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}

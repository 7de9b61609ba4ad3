/*
 * Shows a paged list of orders in an XRecyclerView, fetched by getCleanOrderList with the fixed
 * third argument "2". initView sets up the list, the refresh and load-more callbacks, and an
 * OrderKeepterAdapter over orderList, and initEventAndData then loads page 1. Each response
 * arrives on the main thread and either replaces orderList or appends to it, sets the empty-page
 * image and notifies the adapter. pIndex is the page cursor shared by the callbacks and the
 * response handlers.
 */
package com.calsalia.housekeeper.fragment;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class OrderCompleteFragment extends LazyLoadFragment {


    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;

    private OrderKeepterAdapter mAdapter;

    /**
     * Handlers change this list in place and then notify the adapter that was built over it.
     */
    List<OrderCompleteEntity> orderList = new ArrayList<>();

    /**
     * The page cursor starts at 1; pSize is sent as the page length, but the short-page check
     * compares against a literal 10.
     */
    private int pIndex = 1;
    private int pSize = 10;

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
        addCleanOrder(false);
    }

    private void initView() {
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
                // The cursor moves forward before the request. onError undoes this, so if page 3
                // fails pIndex goes back to 2 and the next load-more asks for 3 again.
                pIndex = pIndex + 1;

                addCleanOrder(true);
            }
        });


        mAdapter = new OrderKeepterAdapter(getActivity(), orderList);
        mRecyclerView.setAdapter(mAdapter);

    }



    /**
     * isMore chooses between replacing the list with page pIndex and appending that page to it.
     * The index and size are sent as strings.
     */
    public void addCleanOrder(final boolean isMore) {
        mSubscriptions.add(ServiceFactory.getMainIns()
                .getCleanOrderList("" + pIndex, "" + pSize,"2")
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
                        // On a load-more, fewer than 10 items (for example 7) marks the last page
                        // and turns off further loading; a short first page does not turn it off.
                        if (!isMore) {
                            orderList.clear();
                        } else if (listHttpResult.getData().size() < 10) {
                            mRecyclerView.noMoreLoading();
                        }
                        orderList.addAll(listHttpResult.getData());
                        // If the list is still empty after the merge, the no-page image is shown.
                        if(orderList.size()<1){
                            imageNoPage.setVisibility(View.VISIBLE);
                        }else {
                            imageNoPage.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.refreshComplete();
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
            // Only the bottom offset is set, so each row gets 20 pixels below it and none above.
            outRect.bottom = space;
        }
    }
}

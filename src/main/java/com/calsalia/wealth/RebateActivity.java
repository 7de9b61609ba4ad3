/*
 * Paged list of rebate records. onCreate loads page 1, and the list's pull-to-refresh and
 * load-more callbacks request the first page or the next page of ten. All pages are added to one
 * list shared with the adapter, which is told to redraw after each reply. pIndex is the page
 * counter shared by the listener and the reply handler: load-more advances it before the request,
 * and an error steps it back. An empty list after a reply shows the placeholder image and text.
 */
package com.calsalia.wealth;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.xrecyclerview.XRecyclerView;
import com.calsalia.wealth.adapter.RebateAdapter;
import com.calsalia.wealth.entity.Rebate;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RebateActivity extends BaseActivity {
    @BindView(R.id.rebate_recycler)
    XRecyclerView rebateRecycler;
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;
    @BindView(R.id.rebate_textview)
    TextView rebateTextview;
    /**
     * This list object is handed to the adapter and is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<Rebate> mRebateList = new ArrayList<>();
    private RebateAdapter mAdapter;
    /**
     * One-based page number, reset to 1 on refresh.
     */
    private int pIndex = 1;
    private int pSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        ButterKnife.bind(this);
        initView();
        getRebateList(pIndex, false);
    }

    private void initView() {
        mAdapter = new RebateAdapter(this, mRebateList);
        rebateRecycler.setLayoutManager(new LinearLayoutManager(this));
        rebateRecycler.setAdapter(mAdapter);
        rebateRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pIndex = 1;
                getRebateList(pIndex, false);
            }

            @Override
            public void onLoadMore() {
                pIndex++;
                getRebateList(pIndex, true);
            }
        });
    }

    /**
     * The pIndex parameter shadows the field, so the error path writes RebateActivity.this.pIndex
     * to undo a failed load-more. If page 3 fails, the counter returns to 2 and the next load-more
     * asks for page 3 again.
     */
    private void getRebateList(int pIndex, boolean isMore) {
        ServiceFactory.getMainIns().getRebateList(pIndex + "", pSize + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<List<Rebate>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isMore) {
                    RebateActivity.this.pIndex--;
                }
                ToastUtils.showToast(e.getMessage());
                rebateRecycler.refreshComplete();
            }

            @Override
            public void onNext(HttpResult<List<Rebate>> result) {
                // A refresh clears the old rows before adding new ones. A load-more that returns
                // fewer than ten rows, for example 7, tells the list there is nothing more to
                // load.
                if(!isMore){
                    mRebateList.clear();
                }else {
                    if (result.getData().size()<10){
                        rebateRecycler.noMoreLoading();
                    }
                }
                rebateRecycler.refreshComplete();
                mRebateList.addAll(result.getData());
                // Checked after adding, so a refresh that returns no rows shows the empty
                // placeholder.
                if (mRebateList.size()<1){
                    imageNoPage.setVisibility(View.VISIBLE);
                    rebateTextview.setVisibility(View.VISIBLE);
                }else {
                    imageNoPage.setVisibility(View.GONE);
                    rebateTextview.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}

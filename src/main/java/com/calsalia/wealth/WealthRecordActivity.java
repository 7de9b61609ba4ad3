/*
 * Shows the user's withdrawal records as a paged list. The list can be reloaded by pulling down
 * and extended by reaching the end. pIndex is the last page asked for: refresh resets it to 1 and
 * replaces mRecordList, while load-more increments it and appends. The adapter wraps mRecordList
 * itself, so notifyDataSetChanged shows each change. An empty list reveals a placeholder image and
 * text.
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
import com.calsalia.wealth.adapter.WealthRebateAdapter;
import com.calsalia.wealth.entity.WealthRecord;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WealthRecordActivity extends BaseActivity {


    @BindView(R.id.wealth_record_recycler)
    XRecyclerView wealthRecordRecycler;
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;
    @BindView(R.id.rebate_textview)
    TextView rebateTextview;

    private WealthRebateAdapter mAdapter;
    private List<WealthRecord> mRecordList = new ArrayList<>();
    /**
     * One-based; after a failed load-more onError steps it back, e.g. a failed page 3 leaves 2, so
     * the next load-more asks for page 3 again.
     */
    private int pIndex = 1;
    private int pSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wealth_rebate);
        ButterKnife.bind(this);
        initView();
        // The first load runs with isMore false, so it clears the list before adding page 1.
        getCashList(pIndex, false);
    }

    private void initView() {
        mAdapter = new WealthRebateAdapter(this, mRecordList);
        wealthRecordRecycler.setLayoutManager(new LinearLayoutManager(this));
        wealthRecordRecycler.setAdapter(mAdapter);
        wealthRecordRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pIndex = 1;
                getCashList(pIndex, false);
            }

            @Override
            public void onLoadMore() {
                pIndex++;
                getCashList(pIndex, true);
            }
        });

    }

    /**
     * The parameter pIndex hides the field, so the error path reaches the field through
     * WealthRecordActivity.this; page and size go out as strings.
     */
    private void getCashList(int pIndex, final boolean isMore) {
        ServiceFactory.getMainIns().getCashList(pIndex + "", pSize + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<WealthRecord>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isMore) {
                            WealthRecordActivity.this.pIndex--;
                        }
                        ToastUtils.showToast(e.getMessage());
                        wealthRecordRecycler.refreshComplete();
                    }

                    @Override
                    public void onNext(HttpResult<List<WealthRecord>> listHttpResult) {
                        if (!isMore) {
                            mRecordList.clear();
                        } else {
                            // Only a load-more can mark the end: fewer than 10 records, e.g. 7
                            // after a full first page, means no later page and leaves 17 in the
                            // list.
                            if (listHttpResult.getData().size() < 10)
                                wealthRecordRecycler.noMoreLoading();
                        }
                        wealthRecordRecycler.refreshComplete();
                        mRecordList.addAll(listHttpResult.getData());
                        // Judged on the whole list after appending, so the placeholder shows only
                        // when no records exist at all.
                        if (mRecordList.size() < 1) {
                            imageNoPage.setVisibility(View.VISIBLE);
                            rebateTextview.setVisibility(View.VISIBLE);
                        } else {
                            imageNoPage.setVisibility(View.GONE);
                            rebateTextview.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

}

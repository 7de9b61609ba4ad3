/*
 * Shows the user's points record as a paged list that loads the next page when the last row
 * scrolls into view. onCreate sets up the back button and the list in initView, then
 * getPointsRecord fetches page pIndex with a page size of 10 and appends it to mListData, which
 * IntegralAdapter reads directly. mLoading and mHasNextPage together stop duplicate and needless
 * requests, and a page shorter than 10 rows marks the end.
 */
package com.calsalia.account;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.account.entity.Integral;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IntegralActivity extends BaseActivity {

    @BindView(R.id.recycler_integral)
    RecyclerView mRecyclerView;
    @BindView(R.id.back_imageView)
    ImageView mBack;

    private IntegralAdapter mAdapter;
    private List<Integral> mListData = new ArrayList<>();

    /**
     * Cleared by the first page with fewer than 10 rows and never set back, so no page is
     * requested after that.
     */
    private boolean mHasNextPage = true;
    /**
     * Starts at 0, so the first request is for page "0"; each scroll to the end adds one before
     * fetching.
     */
    private int pIndex;
    /**
     * True while a page request is in flight. Scrolling requests nothing until it returns.
     */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);

        // initialize
        initView();
        getPointsRecord();
    }

    private void initView() {
        // set back button onClick listener
        RxView.clicks(mBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        // recycler view initialize
        mAdapter = new IntegralAdapter(mContext, mListData);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast holds because the layout manager set just above is a
                // LinearLayoutManager.
                int lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // Example: with 10 rows loaded, the next page is requested when row 9 becomes the
                // last visible one.
                if (mListData.size() - 1 == lastVisiblePos) {

                    if (mHasNextPage && !mLoading) {
                        pIndex++;
                        getPointsRecord();
                    }
                }
            }
        });
    }

    private void getPointsRecord() {
        // Set before the call so scroll events during the request do not start another one.
        mLoading = true;
        ServiceFactory.getMainIns().getPointsRecord(pIndex + "", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<Integral>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On error the page index goes back, so the same page is requested again on
                    // the next scroll to the end.
                    @Override
                    public void onError(Throwable e) {
                        if (pIndex > 0) {
                            pIndex--;
                        }
                        mLoading = false;
                    }

                    @Override
                    public void onNext(HttpResult<List<Integral>> listHttpResult) {
                        mLoading = false;
                        // Rows are appended, never replaced, so pages pile up in the order they
                        // arrive.
                        mListData.addAll(listHttpResult.getData());
                        mAdapter.notifyDataSetChanged();
                        // Example: a page of 10 rows keeps paging on, while a page of 7 means
                        // there is no more, so paging stops.
                        if (listHttpResult.getData().size() < 10) {
                            mHasNextPage = false;
                        }
                    }
                });
    }
}

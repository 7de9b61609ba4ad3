/*
 * Shows a list of Review items loaded from the server and returns the one the user picks to the
 * calling activity. onCreate binds the views, then initView wires the adapter to the shared mData
 * list and sets up the toolbar's right button, then getShop loads the data. getShop fetches on an
 * IO thread and appends the results to mData on the main thread. Tapping a row stores that Review
 * in the review field and marks the row in the adapter. The right button returns the stored Review
 * as the "data" extra with RESULT_OK, or shows a toast if nothing has been picked yet.
 */
package com.calsalia.wealth.card;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.wealth.entity.Review;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewActivity extends BaseActivity {

    @BindView(R.id.review_recycler)
    RecyclerView reviewRecycler;
    @BindView(R.id.review_toolbar)
    IcelandToolbar mToolbar;
    private ReviewAdapter mAdapter;
    /**
     * The adapter is given this same list object, so appending here and calling notify is enough
     * to show new rows.
     */
    private List<Review> mData = new ArrayList<>();
    private Subscription mShopSubscription;
    /**
     * Null until a row is tapped; the toolbar's right-button handler checks this to decide between
     * a toast and returning a result.
     */
    private Review review;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        ButterKnife.bind(this);
        // initView must run before getShop, because onNext calls reviewRecycler.getAdapter() and
        // needs the adapter to be set already.
        initView();
        getShop();

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops onNext and onError from reaching views after the activity is
        // destroyed.
        if (mShopSubscription != null) {
            mShopSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initView() {

        mAdapter = new ReviewAdapter(mContext, mData);
        reviewRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        reviewRecycler.setAdapter(mAdapter);
        // Adds a gap of 2 pixels below every row.
        reviewRecycler.addItemDecoration(new ItemDecoration(2));
        mAdapter.setItemClickListener(new ReviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                review = mData.get(position);
                mAdapter.setSelected(position);
                // A full rebind is needed so the previously selected row also redraws and loses
                // its selected image state.
                mAdapter.notifyDataSetChanged();
            }
        });
        mToolbar.setRightClickListener(() -> {
            if (review == null){
                Toast.makeText(mContext, "请选择审核点", Toast.LENGTH_SHORT).show();
            }else{
                Intent intent = new Intent();
                intent.putExtra("data",review);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    /**
     * Sets only the bottom offset, so the left, top and right offsets of each item stay at zero.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {
        int space = 0;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }
    private  void getShop() {
        // The request runs on an IO thread, and results are delivered on the main thread so the
        // callbacks can touch views.
        mShopSubscription = ServiceFactory.getMainIns().getshop().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<Review>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps whatever it already held; only the error
                        // message is shown.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<List<Review>> listHttpResult) {
                        // Appends to the list rather than replacing it, so calling this method
                        // twice would show each item twice.
                        mData.addAll(listHttpResult.getData());
                        reviewRecycler.getAdapter().notifyDataSetChanged();
                    }
                });
    }
}

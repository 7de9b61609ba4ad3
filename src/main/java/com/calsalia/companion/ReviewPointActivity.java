/*
 * Lets the user pick one review point from a list fetched from the server and returns the choice
 * to the calling screen. initView wires the toolbar's right button, the adapter and its item-click
 * listener, then starts the fetch. Tapping a row records the selected entry and highlights it, and
 * the toolbar button sends that entry's name and id back with result code 1. The fetch
 * subscription is kept so that onDestroy can cancel it.
 */
package com.calsalia.companion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.R;
import com.calsalia.companion.adapter.ReviewPointAdapter;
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

public class ReviewPointActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    IcelandToolbar mToolbar;
    @BindView(R.id.companion_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.select)
    TextView select;
    private String text = "";
    private List<Review> educationEntityList = new ArrayList<>();
    private int RADIO_INDEX = 0;
    ReviewPointAdapter adapter;
    /**
     * The currently selected entry; it stays null until a row is tapped.
     */
    Review educationEntity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_education layout; the title and the select label are then
        // overwritten for this screen.
        setContentView(R.layout.activity_education);
        ButterKnife.bind(this);
        initView();
        mToolbar.setTitleText("审核点");
        select.setText("审核点选择");
    }

    private void initView() {
        mToolbar.setRightClickListener(() -> {
            // With no selection the right button does nothing, so the screen stays open.
            if (educationEntity == null) {
                return;
            }
            Intent mIntent = new Intent();
            // The extras use the keys immediate_family_name and immediate_family_id, which the
            // caller must read back under those names.
            mIntent.putExtra("immediate_family_name", educationEntity.getName());
            mIntent.putExtra("immediate_family_id", educationEntity.getId());
            setResult(1, mIntent);
            finish();

        });
        adapter = new ReviewPointAdapter(educationEntityList, this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        adapter.setmOnItemOnLickListener(new ReviewPointAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                RADIO_INDEX = position;
                // The selection is taken from the list at the tapped position, and the adapter is
                // told which position to highlight before all rows are redrawn.
                educationEntity = educationEntityList.get(position);
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
            }
        });
        getOtherInfo();
    }
    private Subscription mSubscription;

    /**
     * 审核点
     */

    public void getOtherInfo() {
        // The request runs on the IO scheduler and the callbacks run on the main thread, so
        // touching the adapter inside them is allowed.
        mSubscription = ServiceFactory.getMainIns().getshop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<com.calsalia.wealth.entity.Review>>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReviewPointActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onNext(HttpResult<List<com.calsalia.wealth.entity.Review>> listHttpResult) {
                        // Results are appended to any existing entries rather than replacing them.
                        educationEntityList.addAll(listHttpResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before teardown stops the callbacks from touching the adapter or showing a
        // toast after the activity is destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}

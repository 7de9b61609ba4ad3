/*
 * Shows a single-choice list loaded from the server and returns the chosen item's name and id to
 * the caller with result code 1. It follows the same path as EducationActivity and uses the same
 * layout and adapter. It requests argument "4" and returns the choice under immediate_family keys.
 * onCreate binds the views and runs initView, which sets up the adapter and starts the request. A
 * row click stores the entity, toolbar confirm returns it, and onDestroy cancels the request.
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
import com.calsalia.companion.adapter.EducationAdapter;
import com.calsalia.companion.entity.EducationEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直亲关系
 */
public class ImmediateFamilyActivity extends AppCompatActivity {
    @BindView(R.id.companion_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.toolbar)
    IcelandToolbar mToolbar;
    @BindView(R.id.select)
    TextView select;
    EducationAdapter adapter;
    /**
     * Null until a row is clicked; confirm is ignored while it is null.
     */
    EducationEntity educationEntity;
    private String text="";
    private List<EducationEntity> educationEntityList = new ArrayList<>();
    /**
     * Set to the clicked position.
     */
    private int RADIO_INDEX = 0;
    private Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education);
        ButterKnife.bind(this);
        initView();
        mToolbar.setTitleText("直亲关系");
        select.setText("直亲关系选择");
    }

    @Override
    protected void onDestroy() {
        // Cancels the list request so its callbacks never touch the views of a destroyed screen.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    private void initView() {
        // Returns the choice under "immediate_family_name" and "immediate_family_id" with result
        // code 1; with no selection the tap does nothing and the screen stays open.
        mToolbar.setRightClickListener(() -> {
                    if (educationEntity == null) {
                        return;
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("immediate_family_name", educationEntity.getName());
                    mIntent.putExtra("immediate_family_id", educationEntity.getId());
                    setResult(1, mIntent);
            finish();
        });

        adapter = new EducationAdapter(educationEntityList, this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);

        // Takes the entity at the clicked position from the list the adapter shows, marks that row
        // selected and redraws every row.
        adapter.setmOnItemOnLickListener(new EducationAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                RADIO_INDEX = position;
                educationEntity = educationEntityList.get(position);
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
            }
        });

        // Started after the adapter is attached, so the notify in onNext has rows to refresh.
        getOtherInfo();
    }

    public void getOtherInfo() {
        // Same call as EducationActivity but with argument "4"; loading runs on the io scheduler
        // and results arrive on the main thread.
        mSubscription = ServiceFactory.getMainIns().getOtherInfo("4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<EducationEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the error message is shown; the list keeps its earlier
                        // content.
                        Toast.makeText(ImmediateFamilyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<EducationEntity>> listHttpResult) {
                        // Appends, so repeated calls accumulate items instead of replacing them.
                        educationEntityList.addAll(listHttpResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                });

    }
}

/*
 * Shows a selectable list of relation options loaded from the server and hands the chosen one back
 * to the calling activity. onCreate binds the views, and initView then wires the toolbar's right
 * button, the RecyclerView and item clicks before it starts the request. getOtherInfo appends the
 * response to the same list the adapter was built with. An item click stores the picked entry in
 * educationEntity, which the toolbar handler reads to build the result Intent. onDestroy cancels a
 * request that is still pending.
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

public class OtherRelationActivity extends AppCompatActivity {
    /**
     * The three view fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.toolbar)
    IcelandToolbar mToolbar;
    @BindView(R.id.companion_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.select)
    TextView select;

    private String text = "";
    /**
     * This list is handed to the adapter in initView and is filled only by onNext, so it stays
     * empty when the request fails.
     */
    private List<EducationEntity> educationEntityList = new ArrayList<>();
    EducationAdapter adapter;
    private int RADIO_INDEX = 0;
    /**
     * Null until the first item click; the toolbar handler relies on that null to ignore presses
     * before a choice is made.
     */
    EducationEntity educationEntity;
    /**
     * Kept so that onDestroy can cancel the request if it has not finished.
     */
    private Subscription otherInfoSubscription;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education);
        // bind must come before initView, because initView dereferences mToolbar and mRecycler
        // straight away.
        ButterKnife.bind(this);
        initView();
        mToolbar.setTitleText("其他联系人关系");
        select.setText("其他联系人关选择");

    }

    private void initView() {
        // With no selection, a press does nothing and the screen stays open. Otherwise the name
        // and id of the chosen entry go back to the caller.
        mToolbar.setRightClickListener(() -> {
            // nothing selected yet
            if (educationEntity == null) {
                return;
            }
            Intent mIntent = new Intent();
            mIntent.putExtra("immediate_family_name", educationEntity.getName());
            mIntent.putExtra("immediate_family_id", educationEntity.getId());
            // The caller receives result code 1, not RESULT_OK, so its onActivityResult has to
            // test for 1 to read these extras.
            setResult(1,mIntent);
            finish();
        });
        // The adapter is built around educationEntityList, so later additions to that list only
        // appear after a notifyDataSetChanged call.
        adapter = new EducationAdapter(educationEntityList, this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);

        adapter.setmOnItemOnLickListener(new EducationAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                // position indexes educationEntityList directly. notifyDataSetChanged then redraws
                // every row, so the adapter's new selection state is shown across the whole list.
                RADIO_INDEX = position;
                educationEntity = educationEntityList.get(position);
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
            }
        });
        getOtherInfo();
    }

    //其他联系人关系
    public void getOtherInfo(){
        // The call runs on an io thread and its callbacks come back on the main thread, so the
        // Toast and the adapter updates below happen on the UI thread. The argument "5" is passed
        // through unchanged.
        otherInfoSubscription = ServiceFactory.getMainIns().getOtherInfo("5").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<EducationEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast shows. The list stays empty, so no item can be
                        // picked and the toolbar button keeps doing nothing.
                        Toast.makeText(OtherRelationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<EducationEntity>> listHttpResult) {
                        // Each onNext appends rather than replaces, so a second emission would add
                        // its items after the first set.
                        educationEntityList.addAll(listHttpResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps a late response from updating the adapter of a
        // destroyed activity.
        if (otherInfoSubscription != null && !otherInfoSubscription.isUnsubscribed()) {
            otherInfoSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}

/*
 * Shows a single-choice list of options loaded from the server and hands the chosen option's name
 * and id back to the calling screen. onCreate binds the views and then runs initView. initView
 * wires the toolbar confirm button and the adapter, then starts the request. The response is
 * appended to educationEntityList, which is the list given to the adapter. A row click stores the
 * matching entity, and the confirm button returns it with result code 1. onDestroy cancels the
 * request if it is still running.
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

public class EducationActivity extends AppCompatActivity {
    @BindView(R.id.companion_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.toolbar)
    IcelandToolbar mToolbar;
    @BindView(R.id.select)
    TextView select;
    /**
     * Built over educationEntityList, the same list onNext appends to before calling
     * notifyDataSetChanged.
     */
    EducationAdapter adapter;
    /**
     * Stays null until a row is clicked; the toolbar confirm handler does nothing while it is
     * null.
     */
    EducationEntity educationEntity;
    private String text="";
    private List<EducationEntity> educationEntityList = new ArrayList<>();
    /**
     * Set to the clicked row position.
     */
    private int RADIO_INDEX = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education);
        // Must run before initView, which dereferences mToolbar and mRecycler; in the other order
        // both are still null and initView throws.
        ButterKnife.bind(this);
        initView();
        mToolbar.setTitleText("教育程度选择");
        select.setText("审核点选择");
    }

    private void initView() {
        // Confirm returns the selected name and id under "education" and "education_id" with
        // result code 1 and closes the screen; with nothing selected the tap is ignored and the
        // screen stays open.
        mToolbar.setRightClickListener(() -> {
                    if (educationEntity == null) {
                        return;
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("education", educationEntity.getName());
                    mIntent.putExtra("education_id", educationEntity.getId());
                    setResult(1, mIntent);
            finish();
        });

        // The adapter gets the list while it is still empty; rows appear only after onNext fills
        // it.
        adapter = new EducationAdapter(educationEntityList, this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);

        // Looks up the entity by the clicked position in the same list the adapter shows, marks
        // that row selected and redraws every row.
        adapter.setmOnItemOnLickListener(new EducationAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                RADIO_INDEX = position;
                educationEntity = educationEntityList.get(position);
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
            }
        });

        // Called last so the adapter is already attached when onNext calls notifyDataSetChanged.
        getOtherInfo();
    }

    /**
     * Kept so onDestroy can cancel a request that has not finished.
     */
    private Subscription mSubscription;

    public void getOtherInfo() {
        // The network call runs on the io scheduler and results are delivered on the main thread,
        // so onNext and onError may touch the adapter and show toasts; ImmediateFamilyActivity
        // makes the same call with "4".
        mSubscription = ServiceFactory.getMainIns().getOtherInfo("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<EducationEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error message is shown and the list keeps whatever it
                        // already held.
                        Toast.makeText( EducationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<EducationEntity>> listHttpResult) {
                        // Appends rather than replaces, so each call to getOtherInfo adds its
                        // items after any already present.
                        educationEntityList.addAll(listHttpResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Stops delivery to onNext and onError after the activity is gone, so they never touch
        // destroyed views.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}

/*
 * Shows a selectable list of options fetched from the server and hands the chosen one back to the
 * screen that started it. onCreate binds the views and calls initView, which wires the toolbar's
 * right button, gives the adapter the shared list and starts the request through getOtherInfo. The
 * response is appended into that same list, and a row tap stores the picked entity. The right
 * button then returns that entity's name and id with result code 2 and closes the screen.
 * onDestroy cancels the pending request.
 */
package com.calsalia.companion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class NatureActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    IcelandToolbar mToolbar;
    @BindView(R.id.companion_recycler)
    RecyclerView mRecycler;
    private String text="";
    EducationAdapter adapter;
    EducationEntity educationEntity;
    /**
     * Filled in place by onNext and read by position in the item listener, so a tapped position
     * indexes the same rows the adapter was given.
     */
    private List<EducationEntity> educationEntityList=new ArrayList<>();
    private int RADIO_INDEX=0;
    private Subscription mSubscription;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nature);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbar.setRightClickListener(new IcelandToolbar.RightClickListener() {
            @Override
            public void onRightClick() {
                // nothing selected yet
                if (educationEntity == null) {
                    return;
                }
                Intent mIntent =new Intent();
                mIntent.putExtra("nature",educationEntity.getName());
                mIntent.putExtra("nature_id",educationEntity.getId());
                // The caller receives the name under "nature" and the id under "nature_id", and
                // must check for result code 2 rather than RESULT_OK.
                setResult(2,mIntent);
                finish();
            }
        });
        adapter=new EducationAdapter(educationEntityList,this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        adapter.setmOnItemOnLickListener(new EducationAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                RADIO_INDEX=position;
                // Kept as the selection that the right button returns. setSelected followed by a
                // full refresh lets the adapter redraw which row is marked.
                educationEntity=educationEntityList.get(position);
                text=educationEntityList.get(position).getName();
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
            }
        });
        getOtherInfo();
    }
    public void getOtherInfo(){
        mSubscription = ServiceFactory.getMainIns().getOtherInfo("2").subscribeOn(Schedulers.io()) //请求网络 在调度者的io线程
                .observeOn(AndroidSchedulers.mainThread()) //指定线程回调
                .subscribe(new Subscriber<HttpResult<List<EducationEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(NatureActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<EducationEntity>> listHttpResult) {
                        // Appends rather than replaces, so rows would pile up if this ran twice.
                        // On the single call from initView the list starts empty and ends up
                        // holding just the returned data.
                        educationEntityList.addAll(listHttpResult.getData());
                        adapter.notifyDataSetChanged();
                    }


                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late response from touching the list and adapter after the screen
        // is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}

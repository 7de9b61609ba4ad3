/*
 * Lists renovation types loaded from the server with the argument "2" and lets the user select one
 * row. The toolbar's right action returns the selected entry's name, id and value to the caller,
 * then finishes the activity. Entries whose id is "0" are removed before display. The request's
 * subscription is kept so that onDestroy can stop delivery once the activity is gone.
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
import com.calsalia.companion.adapter.CompanionTwoAdapter;
import com.calsalia.companion.entity.CompanionTwoEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateTypeActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    IcelandToolbar mToolbar;
    CompanionTwoAdapter adapter;
    @BindView(R.id.companion_recycler)
    RecyclerView mRecycler;
    private String text="";
    private List<CompanionTwoEntity.RenovationTypeBean> companion_list = new ArrayList<>();
    /**
     * Index into the filtered list; only row taps change it, and the default of 0 means the first
     * row is chosen when the user taps nothing.
     */
    private int RADIO_INDEX=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        mToolbar.setRightClickListener(() -> {
            // Before the load finishes, or when filtering leaves no entries, the right action does
            // nothing instead of indexing an empty list.
            if (companion_list.isEmpty()) {
                return;
            }
            Intent mIntent = new Intent();
            mIntent.putExtra("decorate_name", companion_list.get(RADIO_INDEX).getName());
            mIntent.putExtra("decorate_id", companion_list.get(RADIO_INDEX).getId());
            mIntent.putExtra("decorate_value",companion_list.get(RADIO_INDEX).getValue());
            // The result code is 1, not RESULT_OK (-1), so the caller must compare against 1 to
            // read the decorate_* extras.
            setResult(1, mIntent);
            finish();
        });
        adapter = new CompanionTwoAdapter(companion_list, DecorateTypeActivity.this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        adapter.setmOnItemOnLickListener(new CompanionTwoAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                RADIO_INDEX = position;
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
            }
        });
        getCompanionTwo();
    }

    private Subscription mSubscription;

    private void getCompanionTwo() {
        mSubscription = ServiceFactory.getMainIns()
                .getCompanionTwo("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<CompanionTwoEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(DecorateTypeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<CompanionTwoEntity> listHttpResult) {
                        // There is no clear before addAll; the list is filled once, from initView.
                        companion_list.addAll(listHttpResult.getData().getRenovation_type());
                        // Drop every entry whose id is "0"
                        for (int i = 0; i < companion_list.size(); i++) {
                            if (companion_list.get(i).getId().equals("0")) {
                                companion_list.remove(i);
                                // Stepping back after a removal re-checks the element that shifted
                                // into slot i. Example: ids "0","0","4" remove at 0, giving
                                // "0","4"; i returns to 0 and the second "0" is removed, leaving
                                // "4". Without the step back, the second "0" would be skipped.
                                i--;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            // Unsubscribing stops onNext and onError from running against a destroyed activity if
            // the request is still in flight.
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}

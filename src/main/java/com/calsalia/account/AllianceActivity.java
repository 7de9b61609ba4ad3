/*
 * Offers three buttons that each open AllianceAuthenticationActivity with an id of "1", "2" or
 * "3", and relabels them from a server list. onCreate binds the views, wires throttled clicks,
 * then calls getOtherInfo. getOtherInfo fetches on an io thread and updates the buttons on the
 * main thread. The reply is kept in educationEntityList, and until it arrives the buttons keep the
 * text from the layout.
 */
package com.calsalia.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.companion.AllianceAuthenticationActivity;
import com.calsalia.companion.entity.EducationEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllianceActivity extends BaseActivity {
    @BindView(R.id.possessor)
    Button possessor;
    @BindView(R.id.tenant)
    Button tenant;
    @BindView(R.id.operator)
    Button operator;
    /**
     * Null until the first successful reply, then set from the response data in onNext.
     */
    List<EducationEntity> educationEntityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_alliance);
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the buttons are already clickable while their labels load.
        getOtherInfo();
    }

    private void initView() {
        // The two-second throttleFirst lets one tap through and ignores repeats within that
        // window, so rapid taps start only one screen.
        RxView.clicks(possessor)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, AllianceAuthenticationActivity.class);
                    intent.putExtra("id", "1");
                    intent.putExtra("rentno", "");
                    // The first two buttons also send status "3" and rewrite "0"; the operator
                    // button sends only id and rentno.
                    intent.putExtra("status", "3");
                    intent.putExtra("rewrite", "0");
                    startActivity(intent);
                });
        RxView.clicks(tenant)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, AllianceAuthenticationActivity.class);
                    intent.putExtra("id", "2");
                    intent.putExtra("rentno", "");
                    intent.putExtra("status", "3");
                    intent.putExtra("rewrite", "0");
                    startActivity(intent);
                });
        RxView.clicks(operator)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, AllianceAuthenticationActivity.class);
                    intent.putExtra("id", "3");
                    intent.putExtra("rentno", "");
                    startActivity(intent);
                });
    }

    public void getOtherInfo() {
        String typeid = "7";
        ServiceFactory.getMainIns().getOtherInfo(typeid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<EducationEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures appear as a short toast built by HttpUtil.showError, and the
                        // buttons keep their current text.
                        Toast.makeText(AllianceActivity.this, HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<EducationEntity>> listHttpResult) {
                        educationEntityList = listHttpResult.getData();
                        // Entries are used by position: index 0 labels possessor, 1 labels tenant
                        // and 2 labels operator, so the reply must hold at least three items in
                        // that order.
                        possessor.setText(educationEntityList.get(0).getName());
                        tenant.setText(educationEntityList.get(1).getName());
                        operator.setText(educationEntityList.get(2).getName());
                    }
                });
    }
}

/*
 * Shows the user's partner details and a server-loaded list of partner types, lets the user pick
 * one row, and submits that choice. The list is requested with the argument "1". The fragment
 * keeps three pieces of shared state: companion_list (the same instance the adapter renders),
 * RADIO_INDEX (the selected position) and companionEntity (null until the first successful load).
 * Loading starts either from initInjector, when the tab is already visible, or from
 * setUserVisibleHint, once the fragment has been created. Submitting sends the three displayed
 * texts and the selected type id, then opens one of three activities chosen by the selected
 * position.
 */
package com.calsalia.companion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.WebActivity;
import com.calsalia.companion.adapter.CompanionAdapter;
import com.calsalia.companion.entity.CompanionEntity;
import com.calsalia.companion.entity.PartnerBasicinfoEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompanionFragment extends LazyLoadFragment {
    @BindView(R.id.companion_name)
    TextView companionName;
    @BindView(R.id.companion_phone)
    TextView companionPhone;
    @BindView(R.id.companion_card_number)
    TextView companionCardNumber;
    @BindView(R.id.companion_btn)
    Button companionBtn;
    @BindView(R.id.companion_recycler)
    RecyclerView mRecycler;
    private CompanionAdapter adapter;
    /**
     * Position in companion_list of the selected row. It starts at 0 and is changed by row taps
     * and by the server's partner_type on each load. On submit it picks both the type id that is
     * sent and the activity that opens.
     */
    private int RADIO_INDEX = 0;
    /**
     * The adapter holds this exact list, so loads clear and refill it in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<CompanionEntity.PartnertypeBean> companion_list = new ArrayList<>();
    @BindView(R.id.pattern_tv)
    TextView pattern_tv;
    @BindView(R.id.record_tv)
    TextView recordTv;
    /**
     * Null until the first successful onNext; the button and the three detail fields use it as a
     * "data loaded" check.
     */
    CompanionEntity companionEntity;
    /**
     * Set in onCreate so that setUserVisibleHint can ignore visibility hints that arrive before
     * the fragment is created.
     */
    protected boolean isCreate = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_companion;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initInjector() {
        adapter = new CompanionAdapter(companion_list, getActivity());
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(adapter);
        // A tap moves the selection and notifyDataSetChanged rebinds every row, so the adapter can
        // redraw rows with the new selected position.
        adapter.setmOnItemOnLickListener(new CompanionAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                RADIO_INDEX = position;
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
            }
        });
        // throttleFirst passes only the first click in each two-second window, so a double tap
        // starts RecordActivity once; the other click handlers below use the same throttle.
        RxView.clicks(recordTv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(getActivity(), RecordActivity.class);
                    startActivity(intent);
                });
        RxView.clicks(companionBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Submitting is ignored until data has loaded, because addPartnerBasicinfo
                    // indexes companion_list by RADIO_INDEX and the list is empty before then.
                    if (companionEntity != null) {
                        addPartnerBasicinfo();
                    }
                });
        RxView.clicks(pattern_tv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Opens WebActivity with a fixed page, passing the title and address under the
                    // extras "title" and "Url".
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", "房屋联盟详情");
                    intent.putExtra("Url", "http://app-host.example/iceland/Public/h5/partner_type.html");
                    startActivity(intent);
                });
        // A tab that is visible from the start got its visibility hint before onCreate, so it
        // loads here once its views and adapter exist.
        if (getUserVisibleHint()) {
            getCompanion();
        }
        // Tapping the name, phone or card-number text shows a toast when verstatus is "1" or "3".
        // Any other status, or data that has not loaded yet, leaves the tap with no effect.
        RxView.clicks(companionName)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (companionEntity != null) {
                        if ("1".equals(companionEntity.getVerstatus())) {
                            Toast.makeText(getActivity(), "身份待认证", Toast.LENGTH_SHORT).show();
                        } else if ("3".equals(companionEntity.getVerstatus())) {
                            Toast.makeText(getActivity(), "身份认证未通过", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        RxView.clicks(companionPhone)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (companionEntity != null) {
                        if ("1".equals(companionEntity.getVerstatus())) {
                            Toast.makeText(getActivity(), "身份待认证", Toast.LENGTH_SHORT).show();
                        } else if ("3".equals(companionEntity.getVerstatus())) {
                            Toast.makeText(getActivity(), "身份认证未通过", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        RxView.clicks(companionCardNumber)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (companionEntity != null) {
                        if ("1".equals(companionEntity.getVerstatus())) {
                            Toast.makeText(getActivity(), "身份待认证", Toast.LENGTH_SHORT).show();
                        } else if ("3".equals(companionEntity.getVerstatus())) {
                            Toast.makeText(getActivity(), "身份认证未通过", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading needs both conditions: a hint that arrives before onCreate is skipped here and
        // handled in initInjector instead. Each later switch back to this tab loads again.
        if (isVisibleToUser && isCreate) {
            getCompanion();

        }
    }

    private void getCompanion() {
        // The request runs on the IO scheduler and delivers on the main thread, so onNext can
        // touch views and the adapter directly.
        ServiceFactory.getMainIns()
                .getCompanion("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<CompanionEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the fragment is no longer attached when the error arrives,
                        // getActivity returns null and the toast is skipped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<CompanionEntity> companionEntityHttpResult) {
                        // Clearing first makes a reload replace the rows instead of appending a
                        // second copy of them.
                        companion_list.clear();
                        companionEntity = companionEntityHttpResult.getData();
                        companion_list.addAll(companionEntityHttpResult.getData().getPartnertype());
                        adapter.notifyDataSetChanged();
                        companionName.setText(companionEntityHttpResult.getData().getRealname());
                        companionPhone.setText(companionEntityHttpResult.getData().getPhone());
                        companionCardNumber.setText(companionEntityHttpResult.getData().getIdentity());
                        // The row whose id is the server's partner_type becomes the current
                        // selection until the user taps another row.
                        for (int i = 0; i < companion_list.size(); i++) {
                            // If several ids match, the last one wins; if none match, RADIO_INDEX
                            // keeps its earlier value. Example: ids "5", "7", "9" with
                            // partner_type "7" gives RADIO_INDEX 1.
                            if (companion_list.get(i).getId().equals(companionEntity.getPartner_type())) {
                                RADIO_INDEX = i;
                                adapter.setSelected(i);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the texts currently shown in the three views, not the fields of companionEntity,
     * together with the selected type's id. Routing happens only after the server answers with a
     * result.
     */
    private void addPartnerBasicinfo() {
        ServiceFactory.getMainIns().addPartnerBasicinfo(companionName.getText().toString(),
                companionPhone.getText().toString(),
                companionCardNumber.getText().toString(),
                companion_list.get(RADIO_INDEX).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PartnerBasicinfoEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<PartnerBasicinfoEntity> partnerBasicinfoEntityHttpResult) {
                        partnerBasicinfoEntityHttpResult.getData();
                        Intent intentOne;
                        Intent intentTwo;
                        Intent intentThree;
                        // MannerOne/ThreeActivity read the type id, the application and the
                        // identity shown here; this tab has no card photos to hand on.
                        Bundle extras = new Bundle();
                        extras.putString("id", companion_list.get(RADIO_INDEX).getId());
                        extras.putString("rentno", "");
                        extras.putString("status", "3");
                        extras.putString("rewrite", "0");
                        extras.putString("cardName", companionName.getText().toString());
                        extras.putString("cardIphone", companionPhone.getText().toString());
                        extras.putString("cardNumber", companionCardNumber.getText().toString());
                        extras.putString("cardfront", "");
                        extras.putString("cardback", "");
                        // Position 0 opens MannerOneActivity and position 2 opens
                        // MannerThreeActivity; both receive the shared extras. Position 1 opens
                        // MannerTwoActivity with only the "index" extra. Any other position starts
                        // nothing. In every case "index" carries the type's name, not a number.
                        switch (RADIO_INDEX) {
                            case 0:
                                intentOne = new Intent(getActivity(), MannerOneActivity.class);
                                intentOne.putExtra("index", companion_list.get(RADIO_INDEX).getName());
                                intentOne.putExtras(extras);
                                startActivity(intentOne);
                                break;
                            case 1:
                                intentTwo = new Intent(getActivity(), MannerTwoActivity.class);
                                intentTwo.putExtra("index", companion_list.get(RADIO_INDEX).getName());
                                startActivity(intentTwo);
                                break;
                            case 2:
                                intentThree = new Intent(getActivity(), MannerThreeActivity.class);
                                intentThree.putExtra("index", companion_list.get(RADIO_INDEX).getName());
                                intentThree.putExtras(extras);
                                startActivity(intentThree);
                                break;
                        }
                    }
                });
    }
}

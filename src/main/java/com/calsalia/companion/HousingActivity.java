/*
 * Collects housing details and submits them as one multipart form. The details are a renovation
 * package picked from a list loaded from the server, and a province, city and district chosen in a
 * bottom-sheet picker. initView loads the packages and wires three throttled clicks: a package
 * details web page, the district picker and submit. chooseDistrict fills provinceid, cityid,
 * areaid and the city text. addPartnerHome reads those values and RADIO_INDEX, turns each map
 * entry into a form part and posts them. On success it closes this screen and two other activities
 * reached through their static fields.
 */
package com.calsalia.companion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.R;
import com.calsalia.WebActivity;
import com.calsalia.companion.adapter.CompanionTwoAdapter;
import com.calsalia.companion.entity.CompanionTwoEntity;
import com.calsalia.companion.entity.PartnerHomeEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.widget.CityPickerLayout;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HousingActivity extends AppCompatActivity {
    @BindView(R.id.housing_btn)
    Button housing_btn;
    @BindView(R.id.companion_recycler)
    RecyclerView mRecycler;

    @BindView(R.id.manner_TwoCity)
   TextView manner_TwoCity;
    @BindView(R.id.manner_Three_tv)
    TextView mannerThreeTv;
    @BindView(R.id.fitment_tv)
    TextView fitment_tv;
    private CompanionTwoAdapter adapter;
    private List<CompanionTwoEntity.RenovationTypeBean> companion_list = new ArrayList<>();
    /**
     * -1 means no package is chosen yet; addPartnerHome returns without sending while it is
     * negative.
     */
    private int RADIO_INDEX = -1;

    /**
     * Reused on every submit; each key is put again, so later values overwrite earlier ones and
     * the key set stays fixed.
     */
    private Map<String, String> mMap = new ArrayMap<>();
    /**
     * Rebuilt from mMap on every submit, after being cleared.
     */
    private ArrayList<MultipartBody.Part> listPart = new ArrayList<MultipartBody.Part>();

    /**
     * These stay empty strings until a district is confirmed in the picker, and are submitted that
     * way if it never is.
     */
    private String provinceid = "";
    private String cityid = "";
    private String areaid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing);
        ButterKnife.bind(this);
        initView();
        // Fills the third row from the "index" extra of the launching Intent.
        mannerThreeTv.setText(getIntent().getStringExtra("index"));
    }


    private void initView() {
        adapter = new CompanionTwoAdapter(companion_list, this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);

        adapter.setmOnItemOnLickListener(new CompanionTwoAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                // Only the position is stored; the package id is read from companion_list at
                // submit time.
                RADIO_INDEX = position;
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
            }
        });

        getCompanionTwo();

        // throttleFirst lets the first tap through and drops others for two seconds. For example,
        // taps at 0 s, 0.5 s and 2.5 s give two actions, at 0 s and 2.5 s, so a quick double tap
        // does not open two pages or send two submissions.
        RxView.clicks(fitment_tv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe((Void aVoid) -> {
                    Intent intent = new Intent(this, WebActivity.class);
                    // WebActivity reads the page title and address from the "title" and "Url"
                    // extras.
                    intent.putExtra("title", "装修套餐详情");
                    intent.putExtra("Url", "http://app.example/iceland/Public/h5/renovation_type.html");
                    startActivity(intent);
                });

        RxView.clicks(manner_TwoCity)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe((Void aVoid) -> {
                    chooseDistrict();
                });

        RxView.clicks(housing_btn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe((Void aVoid) -> {
                    addPartnerHome();
                });
    }

    /**
     * Closes the screen without setting a result.
     */
    public void onBack(View view) {
        finish();
    }


    /**
     * 装修套餐
     */
    private void getCompanionTwo() {
        // Requests the package list with argument "2"; this subscription is not stored, unlike the
        // one in addPartnerHome's callers elsewhere.
        ServiceFactory.getMainIns().getCompanionTwo("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<CompanionTwoEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(HousingActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<CompanionTwoEntity> listHttpResult) {
                        // Appends the renovation_type list from the response, so the rows the user
                        // picks from match companion_list indexes.
                        companion_list.addAll(listHttpResult.getData().getRenovation_type());
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * 三级联动
     */
    private void chooseDistrict() {
        // A new dialog and picker view are inflated on every call.
        BottomSheetDialog dialogAddress = new BottomSheetDialog(this);
        final View viewAddress = LayoutInflater.from(this).inflate(R.layout.sheet_pick_city, null);
        final CityPickerLayout pickerLayoutAddress = viewAddress.findViewById(R.id.city_picker);
        TextView confirmAddress = viewAddress.findViewById(R.id.confirm);
        TextView cancelAddress = viewAddress.findViewById(R.id.cancel);
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are copied only on confirm; cancel leaves the earlier ids and text as
                // they were. Picking province A, city B and district C shows "A-B-C".
                provinceid = pickerLayoutAddress.getProvinceId();
                cityid = pickerLayoutAddress.getCityId();
                areaid = pickerLayoutAddress.getDistrictId();
                manner_TwoCity.setText(pickerLayoutAddress.getProvince() + '-' + pickerLayoutAddress.getCity() + '-' + pickerLayoutAddress.getDistrict());
                dialogAddress.dismiss();
            }
        });

        cancelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAddress.dismiss();
            }
        });


        dialogAddress.setContentView(viewAddress);
        dialogAddress.show();
    }


    /**
     * 提交房产信息
     */
    private void addPartnerHome() {
        // Nothing is sent until a package row has been clicked.
        if (RADIO_INDEX < 0) {
            return;
        }
        // "city" is the text view content, which is the picker result only after a confirm.
        // Several fields are always sent empty.
        mMap.put("type", "3");
        mMap.put("city", manner_TwoCity.getText().toString());
        mMap.put("provinceid", provinceid);
        mMap.put("cityid", cityid);
        mMap.put("areaid", areaid);
        mMap.put("address", "");
        mMap.put("rephone", "");
        mMap.put("num", "");
        mMap.put("unit", "");
        mMap.put("renovation", "");
        // RADIO_INDEX is only ever set from a click on a row of this list, so it indexes a loaded
        // package.
        mMap.put("renovation_type", companion_list.get(RADIO_INDEX).getId());
        // The value is a String, so createMultiPart sends it as a plain text field rather than a
        // file.
        mMap.put("image[]", "");

        // Without clearing, a second submit would send every field twice.
        listPart.clear();
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            listPart.add(createMultiPart(entry.getKey(), entry.getValue()));
        }

        ServiceFactory.getMainIns().addPartnerHome(listPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PartnerHomeEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(HousingActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<PartnerHomeEntity> partnerHomeEntityHttpResult) {
                        // Shows the server message, then closes the two earlier screens through
                        // their static fields when they are set, and finally this one.
                        Toast.makeText(HousingActivity.this, partnerHomeEntityHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                        if (PersonalInformationActivity.personalinformationactivity != null) {
                            PersonalInformationActivity.personalinformationactivity.finish();
                        }
                        if (OtherInformationActivity.otherinformationactivity != null) {
                            OtherInformationActivity.otherinformationactivity.finish();
                        }
                        finish();
                    }
                });

    }


    private MultipartBody.Part createMultiPart(String key, Object path) {
        MultipartBody.Part bodyPart;
        if (path instanceof String) {
            String mPath = (String) path;
            bodyPart = MultipartBody.Part.createFormData(key, mPath);
        } else {
            File file = (File) path;
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            bodyPart = MultipartBody.Part.createFormData(key, file.getName(), requestBody);
        }

        return bodyPart;
    }
}

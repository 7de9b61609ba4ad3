/*
 * Collects a house's details, rent terms, decoration type and review point, then sends them with
 * identity-card fields and card images as one multipart request. initView reads the intent extras,
 * attaches throttled click handlers and two rent watchers, and last calls getThirdRentInfo1. Its
 * response fills the form and sets flag and the button label from the application status. The main
 * button then acts on flag: it submits, resubmits, opens PersonalInformationActivity, or starts
 * over at AllianceAuthenticationActivity. Picker dialogs and onActivityResult store the chosen ids
 * in activity fields, and addPartnerHome reads those fields at submit time.
 */
package com.calsalia.companion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.R;
import com.calsalia.companion.entity.GetThirdRentTypeOneEntity;
import com.calsalia.companion.entity.PartnerHomeThreeEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.widget.CityPickerLayout;
import com.calsalia.widget.HousePickerLayout;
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

/**
 * The view fields are filled by ButterKnife.bind in onCreate and are null before that call. The
 * remaining fields hold the form's chosen ids and the loaded application state between picker
 * callbacks, server responses and submit.
 */
public class MannerThreeActivity extends AppCompatActivity {
    @BindView(R.id.manner_three_plots)
    ClearAbleEditText mannerThreePlots;
    @BindView(R.id.manner_three_house_type)
    TextView mannerThreeHouseType;
    @BindView(R.id.manner_three_house_address)
    TextView mannerThreeHouseAddress;
    @BindView(R.id.manner_three_house_minute)
    ClearAbleEditText mannerThreeHouseMinute;
    @BindView(R.id.manner_three_tenancy)
    ClearAbleEditText mannerThreeTenancy;
    @BindView(R.id.manner_three_month)
    ClearAbleEditText mannerThreeMonth;
    @BindView(R.id.manner_three_year)
    ClearAbleEditText mannerThreeYear;
    @BindView(R.id.manner_three_fitment)
    TextView mannerThreeFitment;
    @BindView(R.id.manner_three_way)
    TextView mannerThreeWay;
    @BindView(R.id.manner_three_ways)
    TextView mannerThreeWays;
    @BindView(R.id.manner_three_limit)
    TextView mannerThreeLimit;
    @BindView(R.id.manner_three_group_time)
    RadioGroup mannerThreeGroupTime;
    @BindView(R.id.manner_three_review_point)
    TextView mannerThreeReviewPoint;
    @BindView(R.id.manner_three_btn)
    Button mannerThreeBtn;
    @BindView(R.id.manner_three_result_layout)
    CardView mannerThreeResultLayout;
    @BindView(R.id.manner_three_result_title)
    TextView mannerThreeResultTitle;
    @BindView(R.id.manner_three_result_img)
    ImageView mannerThreeResultImg;
    @BindView(R.id.manner_three_result_context)
    TextView mannerThreeResultContext;
    @BindView(R.id.manner_three_liner)
    LinearLayout mannerThreeLiner;
    @BindView(R.id.a)
    RadioButton radioA;
    @BindView(R.id.b)
    RadioButton radioB;
    /**
     * Points at the most recently created instance. onDestroy clears it only if it still points at
     * the instance being destroyed.
     */
    static AppCompatActivity mannerthreeactivity;
    /**
     * Record from the last getThirdRentInfo1 response. Button cases 2 and 3 read it, and those
     * flag values are only set in onNext after this field has been assigned.
     */
    GetThirdRentTypeOneEntity.PartnerhomeBean partnerhome;
    private int mYear = 2017;
    private int mMonth = 6;
    private int mDay = 1;
    /**
     * Review point id, taken from the loaded shopid or from the request-2 result, and sent as
     * "shopid".
     */
    private String revId = "";

    /**
     * Rebuilt from scratch on every submit.
     */
    private ArrayList<MultipartBody.Part> listPart = new ArrayList<MultipartBody.Part>();
    /**
     * The same keys are put on every submit, so a second attempt overwrites the earlier values
     * instead of adding to them.
     */
    private Map<String, String> mMap = new ArrayMap<>();
    /**
     * Area ids come from chooseDistrict's picker or from the loaded record, and are sent
     * unchanged.
     */
    private String provinceid = "";
    private String cityid = "";
    private String areaid = "";
    /**
     * Room, hall, toilet and kitchen values come from the house picker or the loaded record.
     */
    private String roomnum = "";
    private String hallnum = "";
    private String toiletnum = "";
    private String kitchennum = "";
    /**
     * Starts as "12". It is replaced by the checked radio button's label, by the loaded applytnr,
     * or reset to "12" when loading fails.
     */
    private String applytnr = "12";
    /**
     * Decoration type id from the request-1 result or the loaded record, sent as
     * "renovation_type".
     */
    private String mannerThreeFitment_id = "";
    /**
     * id and rentno come from the intent and identify the application that getThirdRentInfo1
     * loads.
     */
    private String id = "";
    private String rentno = "";
    private String rewrite = "0";       //是否重改 1是
    /**
     * Numeric string added to tenancy × monthly rent to give the limit. While it is empty, both
     * watchers leave the limit alone.
     */
    private String decorate_value = "";
    private int flag = 0;      //0是提交申请  1资料审核中 2审核通过 3审核不通过 4 审核驳回
    /**
     * Card fields come from the intent and stay null when the extra is absent. addPartnerHome
     * sends null values as "".
     */
    private String cardName = "";
    private String cardIphone = "";
    private String cardNumber = "";
    private String cardfront = "";
    private String cardback = "";
    /**
     * Holds only the card image paths that are present, in front-then-back order.
     */
    private List<File> cardFiles = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manner_three);
        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Binding has to happen before initView, because initView attaches listeners to the bound
        // views.
        ButterKnife.bind(this);
        initView();
        mannerthreeactivity = this;
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mannerthreeactivity == this) {
            mannerthreeactivity = null;
        }
    }

    private void initView() {
        // getStringExtra returns null for a missing extra. rewrite and rentno are passed to the
        // load request as they are.
        rewrite = getIntent().getStringExtra("rewrite");
        id = getIntent().getStringExtra("id");
        rentno = getIntent().getStringExtra("rentno");
        cardName = getIntent().getStringExtra("cardName");
        cardIphone = getIntent().getStringExtra("cardIphone");
        cardNumber = getIntent().getStringExtra("cardNumber");
        cardfront = getIntent().getStringExtra("cardfront");
        cardback = getIntent().getStringExtra("cardback");
        // Only the card image paths that arrive in the intent are uploaded.
        for (String path : new String[]{cardfront, cardback}) {
            if (!TextUtils.isEmpty(path)) {
                cardFiles.add(new File(path));
            }
        }
        // Each rent field has its own watcher, so editing either field recomputes the limit.
        mannerThreeTenancy.addTextChangedListener(textWatcher);
        mannerThreeMonth.addTextChangedListener(textWatcher2);
        mannerThreeGroupTime.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 @IdRes int checkedId) {
                        // applytnr becomes the label text of the checked button. onNext maps a
                        // loaded "12" to the first child and any other value to the second.
                        int radioButton = mannerThreeGroupTime
                                .getCheckedRadioButtonId();
                        RadioButton rb = (RadioButton) findViewById(radioButton);
                        applytnr = rb.getText().toString();
                    }
                });

        // throttleFirst lets the first click through and drops further clicks for two seconds, so
        // a double tap opens only one screen. Request code 2 matches case 2 in onActivityResult.
        RxView.clicks(mannerThreeReviewPoint).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, ReviewPointActivity.class);
                    startActivityForResult(intent, 2);
                });
        RxView.clicks(mannerThreeFitment).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Both rent fields must hold text before a decoration type can be picked,
                    // because onActivityResult case 1 parses both fields straight away.
                    if (TextUtils.isEmpty(mannerThreeTenancy.getText().toString())) {
                        Toast.makeText(this, "请输入租期", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mannerThreeMonth.getText().toString())) {
                        Toast.makeText(this, "请输入月租金", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, DecorateTypeActivity.class);
                        startActivityForResult(intent, 1);
                    }
                });
        RxView.clicks(mannerThreeHouseType).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    getHouseType();
                });
        RxView.clicks(mannerThreeHouseAddress).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    chooseDistrict();
                });
        // The button's meaning depends on flag, which only the load callbacks set.
        RxView.clicks(mannerThreeBtn).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    switch (flag) {
                        case 0:
                            // A new application is sent with an empty rent number.
                            addPartnerHome("");
                            break;
                        // Under review: the tap is ignored.
                        case 1:
                            break;
                        case 2:
                            Intent intent = new Intent(this, PersonalInformationActivity.class);
                            // partnerhome is set here, because flag 2 is only assigned after
                            // onNext has stored the record.
                            intent.putExtra("rentno", partnerhome.getRentno());
                            intent.putExtra("staffno", partnerhome.getMemberno());
                            intent.putExtra("id", id);
                            startActivity(intent);
                            break;
                        case 3:
                            // A failed review is resubmitted under the rent number it already has.
                            addPartnerHome(partnerhome.getRentno());
                            break;
                        case 4:
                            // Any open alliance screen is finished before a new one starts, so
                            // only the new one stays. This screen then closes.
                            if (AllianceAuthenticationActivity.allianceauthenticationactivity != null) {
                                AllianceAuthenticationActivity.allianceauthenticationactivity.finish();
                            }
                            Intent intent4 = new Intent(this, AllianceAuthenticationActivity.class);
                            intent4.putExtra("id", id);
                            intent4.putExtra("rentno", "");
                            intent4.putExtra("status", "3");
                            intent4.putExtra("rewrite", "1");
                            startActivity(intent4);
                            finish();
                            break;

                    }

                });
        // The load runs after every listener is attached, so the values it fills in go through the
        // watchers and the radio listener.
        getThirdRentInfo1();
    }

    public void getThirdRentInfo1() {
        // Loads any existing application for this id and rent number. The response decides whether
        // the form is blank, filled and editable, or filled and locked.
        ServiceFactory.getMainIns().getThirdRentInfo1(id, "1", rentno, rewrite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<GetThirdRentTypeOneEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load is treated like having no application: the submit label
                        // shows, flag is 0 and applytnr returns to its default.
                        Toast.makeText(MannerThreeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        //显示提交申请
                        mannerThreeBtn.setText("提交申请");
                        mannerThreeBtn.setBackgroundResource(R.drawable.button_bg);
                        mannerThreeResultLayout.setVisibility(View.GONE);
                        flag = 0;
                        applytnr = "12";
                    }

                    @Override
                    public void onNext(HttpResult<GetThirdRentTypeOneEntity> getThirdRentTypeOneEntityHttpResult) {
                        // Stored before the partner check, so it is replaced even when the "0"
                        // branch leaves the form blank.
                        partnerhome = getThirdRentTypeOneEntityHttpResult.getData().getPartnerhome();
                        // A partner value of "0" means there is no application to show, so the
                        // form stays empty for a new submit.
                        if ("0".equals(getThirdRentTypeOneEntityHttpResult.getData().getPartner())) {
                            //显示提交申请
                            mannerThreeBtn.setText("提交申请");
                            mannerThreeBtn.setBackgroundResource(R.drawable.button_bg);
                            mannerThreeResultLayout.setVisibility(View.GONE);
                            flag = 0;
                        } else {
                            mannerThreePlots.setText(partnerhome.getVillage());
                            mannerThreeHouseType.setText(partnerhome.getHousetype());
                            roomnum = partnerhome.getRoomnum();   //房间
                            hallnum = partnerhome.getHallnum();    //客厅
                            toiletnum = partnerhome.getToiletnum();    //卫生间
                            kitchennum = partnerhome.getKitchennum();
                            mannerThreeHouseAddress.setText(partnerhome.getCity());
                            mannerThreeHouseMinute.setText(partnerhome.getAddress());
                            provinceid = partnerhome.getProvinceid();
                            cityid = partnerhome.getCityid();
                            areaid = partnerhome.getAreaid();
                            // These setText calls fire the rent watchers, but decorate_value is
                            // only updated a few lines later and applyamt is written after them.
                            // So the limit shown is the loaded applyamt, not a recomputed one.
                            mannerThreeTenancy.setText(partnerhome.getTenancy());
                            mannerThreeMonth.setText(partnerhome.getMonthlyrent());
                            mannerThreeYear.setText(partnerhome.getYearlyrent());
                            mannerThreeFitment.setText(partnerhome.getRenovation_name());
                            mannerThreeFitment_id = partnerhome.getRenovation_type();
                            mannerThreeLimit.setText(partnerhome.getApplyamt());
                            applytnr = partnerhome.getApplytnr();
                            decorate_value = partnerhome.getRenovation_value();
                            // check() fires the group listener, which sets applytnr again from the
                            // checked button's label.
                            if ("12".equals(applytnr)) {
                                mannerThreeGroupTime.check(mannerThreeGroupTime.getChildAt(0).getId());
                            } else {
                                mannerThreeGroupTime.check(mannerThreeGroupTime.getChildAt(1).getId());
                            }
                            mannerThreeReviewPoint.setText(partnerhome.getShop_name());
                            revId = partnerhome.getShopid();
                            // Statuses 1, 2 and 4 lock the form through lockForm(). Status 3 leaves
                            // it editable so the user can correct it and submit again.
                            switch (partnerhome.getStatus()) {
                                case "0":
                                    //显示提交申请
                                    mannerThreeBtn.setText("提交申请");
                                    mannerThreeBtn.setBackgroundResource(R.drawable.button_bg);
                                    mannerThreeResultLayout.setVisibility(View.GONE);
                                    flag = 0;
                                    break;
                                case "1":
                                    //显示无
                                    mannerThreeResultLayout.setVisibility(View.GONE);
                                    mannerThreeBtn.setText("资料审核中...");
                                    mannerThreeBtn.setBackgroundResource(R.color.button_text_disable);
                                    flag = 1;
                                    lockForm();
                                    break;
                                case "2":
                                    //显示下一步  审核通过
                                    mannerThreeBtn.setText("下一步");
                                    mannerThreeBtn.setBackgroundResource(R.drawable.button_bg);
                                    mannerThreeResultTitle.setText("审核通过");
                                    mannerThreeResultTitle.setTextColor(getResources().getColor(R.color.color_48c4fe));
                                    mannerThreeResultImg.setImageResource(R.drawable.image_pass);
                                    flag = 2;
                                    lockForm();
                                    break;
                                case "3":
                                    //显示重新提交 审核不通过
                                    mannerThreeBtn.setText("重新提交");
                                    mannerThreeBtn.setBackgroundResource(R.drawable.button_bg);
                                    mannerThreeResultTitle.setText("审核不通过");
                                    mannerThreeResultTitle.setTextColor(getResources().getColor(R.color.color_ff8b3b));
                                    mannerThreeResultImg.setImageResource(R.drawable.image_not_pass);
                                    flag = 3;
                                    break;
                                case "4":
                                    //显示重新申请  审核驳回
                                    mannerThreeBtn.setText("重新申请");
                                    mannerThreeBtn.setBackgroundResource(R.drawable.button_bg);
                                    mannerThreeResultTitle.setText("审核驳回");
                                    mannerThreeResultTitle.setTextColor(getResources().getColor(R.color.color_ff0000));
                                    mannerThreeResultImg.setImageResource(R.drawable.image_reject);
                                    // lockForm runs before flag is set. The order does not matter,
                                    // because lockForm never reads flag.
                                    lockForm();
                                    flag = 4;
                                    break;
                            }
                        }


                    }
                });

    }

    /**
     * Tenancy watcher: limit = decorate_value + tenancy × monthly rent. For example, decoration
     * "5000", tenancy "12" and rent "2000" give 5000 + 12 × 2000 = 29000.0, shown as "29000.0". If
     * the tenancy, decoration or rent value is empty, the last limit stays.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the new tenancy text. The rent is read from its own field.
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(decorate_value)
                    && !TextUtils.isEmpty(mannerThreeMonth.getText().toString())) {
                double d = Double.parseDouble(decorate_value) + Double.parseDouble(s.toString()) * Double.parseDouble(mannerThreeMonth.getText().toString());
                mannerThreeLimit.setText(d + "");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Monthly-rent watcher, using the same formula as textWatcher but with the roles swapped: s is
     * the new rent and the tenancy is read from its field.
     */
    private TextWatcher textWatcher2 = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(decorate_value)
                    && !TextUtils.isEmpty(mannerThreeTenancy.getText().toString())) {
                double d = Double.parseDouble(decorate_value)
                        + Double.parseDouble(mannerThreeTenancy.getText().toString()) * Double.parseDouble(s.toString());
                mannerThreeLimit.setText(d + "");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Opens a bottom sheet with a four-level picker. Its first to fourth ids become room, hall,
     * toilet and kitchen, in that order. A new dialog is built on each call, and cancel leaves the
     * fields unchanged.
     */
    public void getHouseType() {
        final BottomSheetDialog dialogAddress = new BottomSheetDialog(this);
        View viewAddress = LayoutInflater.from(this).inflate(R.layout.sheet_pick_house, null);
        final HousePickerLayout housePickerLayout = (HousePickerLayout) viewAddress.findViewById(R.id.house_picker);
        TextView confirmAddress = (TextView) viewAddress.findViewById(R.id.confirm);
        TextView cancelAddress = (TextView) viewAddress.findViewById(R.id.cancel);
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomnum = housePickerLayout.getProvinceId();
                hallnum = housePickerLayout.getCityId();
                toiletnum = housePickerLayout.getDistrictId();
                kitchennum = housePickerLayout.getTownId();
                // The label joins the four names with hyphens: names A, B, C and D show as
                // "A-B-C-D". This label is sent as "housetype".
                mannerThreeHouseType.setText(housePickerLayout.getProvince() + "-" +
                        housePickerLayout.getCity() + "-" +
                        housePickerLayout.getDistrict() + "-" +
                        housePickerLayout.getTown());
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
     * Same bottom-sheet pattern as getHouseType, but with three levels. It stores province, city
     * and district ids, and the hyphen-joined names become the "city" value sent at submit.
     */
    private void chooseDistrict() {
        final BottomSheetDialog dialogAddress = new BottomSheetDialog(this);
        View viewAddress = LayoutInflater.from(this).inflate(R.layout.sheet_pick_city, null);
        final CityPickerLayout pickerLayoutAddress = (CityPickerLayout) viewAddress.findViewById(R.id.city_picker);
        TextView confirmAddress = (TextView) viewAddress.findViewById(R.id.confirm);
        TextView cancelAddress = (TextView) viewAddress.findViewById(R.id.cancel);
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provinceid = pickerLayoutAddress.getProvinceId();
                cityid = pickerLayoutAddress.getCityId();
                areaid = pickerLayoutAddress.getDistrictId();
                mannerThreeHouseAddress.setText(pickerLayoutAddress.getProvince() + "-" +
                        pickerLayoutAddress.getCity() + "-" +
                        pickerLayoutAddress.getDistrict());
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
     * Results without data are ignored. resultCode is not checked, so any returned intent is
     * applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // Request 1 is the decoration picker. The limit is recomputed right away,
                    // using the same formula as the watchers, because the new decoration value
                    // changes it.
                    mannerThreeFitment_id = data.getExtras().getString("decorate_id");
                    mannerThreeFitment.setText(data.getExtras().getString("decorate_name"));
                    decorate_value = data.getExtras().getString("decorate_value");
                    double d = Double.parseDouble(decorate_value) +
                            Double.parseDouble(mannerThreeTenancy.getText().toString())
                                    * Double.parseDouble(mannerThreeMonth.getText().toString());
                    mannerThreeLimit.setText(d + "");
                    break;
                case 2:
                    // Request 2 is the review point picker. Its id is sent as "shopid".
                    revId = data.getExtras().getString("immediate_family_id");
                    mannerThreeReviewPoint.setText(data.getExtras().getString("immediate_family_name"));
                    break;
            }
        }
    }

    /**
     * The rentno parameter hides the field of the same name: case 0 passes "" and case 3 passes
     * the loaded rent number. Every form value is put into mMap, turned into a text part, and
     * followed by the card image parts.
     */
    private void addPartnerHome(String rentno) {
        // parts from an earlier attempt must not be sent again
        listPart.clear();
        // This screen always submits with type "3".
        mMap.put("type", "3");
        mMap.put("village", mannerThreePlots.getText().toString());
        mMap.put("roomnum", roomnum);
        mMap.put("hallnum", hallnum);
        mMap.put("toiletnum", toiletnum);
        mMap.put("kitchennum", kitchennum);
        mMap.put("provinceid", provinceid);
        mMap.put("cityid", cityid);
        mMap.put("areaid", areaid);
        mMap.put("city", mannerThreeHouseAddress.getText().toString());
        mMap.put("address", mannerThreeHouseMinute.getText().toString());
        mMap.put("tenancy", mannerThreeTenancy.getText().toString());
        mMap.put("monthlyrent", mannerThreeMonth.getText().toString());
        mMap.put("yearlyrent", mannerThreeYear.getText().toString());
        mMap.put("applyamt", mannerThreeLimit.getText().toString());
        mMap.put("applytnr", applytnr);
        mMap.put("renovation_type", mannerThreeFitment_id);
        mMap.put("shopid", revId);
        mMap.put("rentno", rentno);
        mMap.put("realname", cardName);
        mMap.put("phone", cardIphone);
        mMap.put("idcardno", cardNumber);
        mMap.put("housetype", mannerThreeHouseType.getText().toString());
        // a missing card extra is sent empty
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            // ArrayMap allows null values, so null strings, such as a missing card extra, are
            // replaced with "" before the part is built.
            listPart.add(createMultiPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue()));
        }
        // The card images go out as repeated "path[]" parts, front first and then back, after all
        // text fields.
        for (File file : cardFiles) {
            listPart.add(createMultiPart("path[]", file));
        }
        // Upload runs on the IO scheduler, and the result callbacks run on the main thread, where
        // they can show toasts and finish activities.
        ServiceFactory.getMainIns().addPartnerHomeThree(listPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PartnerHomeThreeEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed submit only shows the error. flag is not changed, so the button
                        // submits again on the next tap.
                        Toast.makeText(MannerThreeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<PartnerHomeThreeEntity> partnerHomeEntityHttpResult) {
                        // The server's message is shown before the screen closes.
                        Toast.makeText(MannerThreeActivity.this, partnerHomeEntityHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                        // On success this screen and the alliance authentication screen, when it
                        // is open, both close.
                        finish();
                        if (AllianceAuthenticationActivity.allianceauthenticationactivity != null) {
                            AllianceAuthenticationActivity.allianceauthenticationactivity.finish();
                        }
                    }
                });
    }

    private MultipartBody.Part createMultiPart(String key, Object data) {
        MultipartBody.Part body;
        if (data instanceof String) {
            String dat = (String) data;
            body = MultipartBody.Part.createFormData(key, dat);
        } else {
            File file = (File) data;
            RequestBody fileType = RequestBody.create(MediaType.parse("image/*"), file);
            body = MultipartBody.Part.createFormData(key, file.getName(), fileType);
        }
        return body;
    }

    /**
     * Makes the loaded form read-only. The edit fields stop taking focus from touch, the plots
     * field also loses its key listener so it cannot be typed in, click listeners are removed from
     * the picker fields, and radioA and radioB are disabled.
     */
    public void lockForm() {
        mannerThreeHouseAddress.setOnClickListener(null);
        mannerThreeHouseMinute.setFocusableInTouchMode(false);
        mannerThreeHouseType.setOnClickListener(null);
        mannerThreeTenancy.setFocusableInTouchMode(false);
        mannerThreeTenancy.setOnClickListener(null);
        mannerThreeMonth.setFocusableInTouchMode(false);
        mannerThreeYear.setFocusableInTouchMode(false);
        mannerThreeLimit.setOnClickListener(null);
        mannerThreeGroupTime.setOnClickListener(null);
        mannerThreeReviewPoint.setOnClickListener(null);
        // The plots field clears both focusability and key input, not only touch focus like the
        // other edit fields.
        mannerThreePlots.setFocusable(false);
        mannerThreePlots.setKeyListener(null);
        mannerThreeFitment.setOnClickListener(null);
        radioA.setEnabled(false);
        radioB.setEnabled(false);
    }
}

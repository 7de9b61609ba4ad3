/*
 * Collects and submits one rental cooperation application, and shows how an earlier one was
 * reviewed. initView reads the caller's extras and wires the listeners, then starts three requests
 * whose answers can come back in any order: getCooperation, getCompanionTwo and getOne. getOne
 * restores the saved form and sets flag from the saved status, and flag then decides what the main
 * button does. The two option-list loaders and getOne each restore the saved choices from
 * partnerhome, so the selection is right whichever answers last. addPartnerHome checks the form,
 * turns the fields, the shown images and the caller's card files into multipart parts, and closes
 * the screen when the upload succeeds.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.FullyGridLayoutManager;
import com.calsalia.companion.adapter.CompanionTwoAdapter;
import com.calsalia.companion.adapter.EducationAdapter;
import com.calsalia.companion.adapter.MannerArticleAdapter;
import com.calsalia.companion.entity.CompanionTwoEntity;
import com.calsalia.companion.entity.EducationEntity;
import com.calsalia.companion.entity.GetOneEntity;
import com.calsalia.companion.entity.PartnerHomeEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.widget.CityPickerLayout;
import com.calsalia.widget.HousePickerLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps all form state in instance fields. The request callbacks run on the main thread, so the
 * listeners and those callbacks all read and write the fields on the same thread.
 */
public class MannerOneActivity extends BaseActivity {
    @BindView(R.id.manner_one_result_layout)
    CardView mannerOneResultLayout;
    @BindView(R.id.manner_city)
    TextView mannerCity;
    @BindView(R.id.manner_address)
    TextView mannerAddress;
    @BindView(R.id.manner_one_month)
    ClearAbleEditText mannerOneMonth;
    @BindView(R.id.manner_one_limit)
    TextView mannerOneLimit;
    @BindView(R.id.manner_one_result_title)
    TextView mannerOneResultTitle;
    @BindView(R.id.manner_plot)
    ClearAbleEditText mannerPlot;
    @BindView(R.id.manner_one_result_img)
    ImageView mannerOneResultImg;
    @BindView(R.id.manner_one_result_context)
    TextView mannerOneResultContext;
    @BindView(R.id.manner_one_btn)
    Button mannerOneBtn;
    @BindView(R.id.article_recycler)
    RecyclerView recyclerView;
    /**
     * Pictures shown in the grid, in display order. getOne fills it with server URLs, the picker
     * replaces it, and a delete removes one entry. addPartnerHome walks it to choose which files
     * to upload.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * The cap of 3 is given both to the picker options and to the grid adapter, so both enforce
     * the same limit.
     */
    private int maxSelectNum = 3;
    /**
     * The grid's item click only acts on value 1, which opens the full-screen preview.
     */
    private int selectType = 1;
    /**
     * The file of each shown image, by its path. The files of the shown images are sent, in grid
     * order.
     */
    private Map<String, File> mCarFiles = new ArrayMap<>();
    /**
     * Holds the multipart parts for one submit. addPartnerHome clears it and rebuilds it each
     * time.
     */
    private ArrayList<MultipartBody.Part> listPart = new ArrayList<>();
    /**
     * Form fields by key. Each submit writes every key again, so the values from an earlier
     * attempt are overwritten, not added to.
     */
    private Map<String, String> mMap = new ArrayMap();
    /**
     * Static handle to the live screen. onCreate sets it, and onDestroy clears it only if it still
     * points to that same instance.
     */
    static AppCompatActivity manneroneActivity;
    private String num = "";
    private String unit = "";
    private String renovation = "";
    /**
     * Region ids that are sent with the form. They come from the district picker's confirm button
     * or from the saved application in getOne.
     */
    private String provinceid = "";
    private String cityid = "";
    private String areaid = "";


    /**
     * Sent as shopid. onActivityResult sets it from the review-point screen, and getOne sets it
     * from saved data.
     */
    private String mannerThreeFitment_id = "";
    private MannerArticleAdapter adapter;


    @BindView(R.id.manner_details)
    TextView mannerDetails;
    @BindView(R.id.manner_phone)
    TextView mannerPhone;
    @BindView(R.id.layout_loan)
    CardView layoutLoan;
    @BindView(R.id.manner_one_group_time)
    RadioGroup mannerOneGroupTime;

    @BindView(R.id.manner_one_tenancy)
    ClearAbleEditText mannerOneTenancy;
    @BindView(R.id.manner_one_review_point)
    TextView mannerOneReviewPoint;
    @BindView(R.id.a)
    RadioButton radioA;
    @BindView(R.id.b)
    RadioButton radioB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manner_one);
        ButterKnife.bind(this);
        initView();
        manneroneActivity = this;
    }

    /**
     * Closes the screen. Its public (View) signature is the shape a layout click attribute calls.
     */
    public void onBack(View view) {
        finish();
    }

    @BindView(R.id.companion_recycler)
    RecyclerView companionRecycler;
    private CompanionTwoAdapter cooperAdapter;
    private List<CompanionTwoEntity.RenovationTypeBean> companion_list = new ArrayList<>();
    /**
     * Grid position of the chosen decoration option, or -1 if none is chosen. addPartnerHome
     * refuses to submit while it is -1 and uses it to index companion_list.
     */
    private int RADIO_INDEX = -1;
    /**
     * Term sent as applytnr. It starts as "12", the radio group listener replaces it with the
     * checked button's text, and getOne sets it from saved data.
     */
    private String applytnr = "12";


    private List<EducationEntity> educationEntityList = new ArrayList<>();
    @BindView(R.id.companion_recycler_one)
    RecyclerView companionRecyclerOne;
    EducationAdapter educationAdapter;
    /**
     * List position of the chosen cooperation option, or -1 if none is chosen. The button's flag-2
     * branch treats position 3 differently from all others.
     */
    private int RADIO_INDEX_EDUATION = -1;
    private String id = "";
    private String rentno = "";
    /**
     * The caller's extra overwrites this default in initView, so it becomes null when the caller
     * did not pass it. It is forwarded unchanged to getOne.
     */
    private String rewrite = "0";
    private String decorate_value = "";

    /**
     * 根据不同的条件  设置不同的逻辑
     * 0：提交申请
     * 1:资料审核中
     * 2:下一步
     * 3:重新提交
     * 4:重新申请
     * 5:再次申请
     */
    private int flag = 0;
    /**
     * The status extra from the caller. The grid adapter gets it before getOne answers, and getOne
     * then replaces it with the server's status.
     */
    private String status = "";

    private void initView() {
        // getStringExtra gives null for a missing extra. These fields can then hold null, and
        // addPartnerHome sends null values as empty strings.
        rewrite = getIntent().getStringExtra("rewrite");
        id = getIntent().getStringExtra("id");
        rentno = getIntent().getStringExtra("rentno");
        status = getIntent().getStringExtra("status");
        cardName = getIntent().getStringExtra("cardName");
        cardIphone = getIntent().getStringExtra("cardIphone");
        cardNumber = getIntent().getStringExtra("cardNumber");
        cardfront = getIntent().getStringExtra("cardfront");
        cardback = getIntent().getStringExtra("cardback");
        // cardfront and cardback are file paths from the caller. Those it gave are uploaded as
        // path[] with every submit.
        for (String path : new String[]{cardfront, cardback}) {
            if (!TextUtils.isEmpty(path)) {
                cardFiles.add(new File(path));
            }
        }
        mannerOneTenancy.addTextChangedListener(textWatcher);
        mannerOneMonth.addTextChangedListener(textWatcher2);
        // throttleFirst takes the first tap and drops the others for 2 seconds, so a double tap
        // cannot send two submits.
        RxView.clicks(mannerOneBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (flag) {
                    case 0:
                        // A new application has no rentno yet, so an empty one is sent.
                        addPartnerHome("");
                        break;
                    // While the application is under review the button does nothing.
                    case 1:

                        break;
                    case 2:

                        // Approved with a decoration type other than "0". Unless cooperation
                        // position 3 was chosen, the next step opens PersonalInformationActivity
                        // with the saved rentno and memberno. Position 3 restarts the
                        // authentication flow instead.
                        if (RADIO_INDEX_EDUATION != 3) {
                            Intent intent = new Intent(MannerOneActivity.this, PersonalInformationActivity.class);
                            intent.putExtra("rentno", partnerhome.getRentno());
                            intent.putExtra("staffno", partnerhome.getMemberno());
                            intent.putExtra("id", id);
                            intent.putExtra("rewrite", "0");
                            startActivity(intent);
                        } else {
                            // An authentication screen that is already open is finished first, so
                            // only the new one stays open.
                            if (AllianceAuthenticationActivity.allianceauthenticationactivity != null) {
                                AllianceAuthenticationActivity.allianceauthenticationactivity.finish();
                            }
                            Intent intent = new Intent(MannerOneActivity.this, AllianceAuthenticationActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("rentno", "");
                            intent.putExtra("status", "3");
                            intent.putExtra("rewrite", "1");
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 3:
                        // Resubmits the loaded application under its own rentno. flag is only 3
                        // after getOne has set partnerhome, so partnerhome is not null here.
                        addPartnerHome(partnerhome.getRentno());
                        break;
                    case 4:
                        // Cases 4 and 5 do the same thing: restart authentication with an empty
                        // rentno, status "3" and rewrite "1", then close this screen.
                        if (AllianceAuthenticationActivity.allianceauthenticationactivity != null) {
                            AllianceAuthenticationActivity.allianceauthenticationactivity.finish();
                        }
                        Intent intentReject = new Intent(MannerOneActivity.this, AllianceAuthenticationActivity.class);
                        intentReject.putExtra("id", id);
                        intentReject.putExtra("rentno", "");
                        intentReject.putExtra("status", "3");
                        intentReject.putExtra("rewrite", "1");
                        startActivity(intentReject);
                        finish();
                        break;
                    case 5:
                        if (AllianceAuthenticationActivity.allianceauthenticationactivity != null) {
                            AllianceAuthenticationActivity.allianceauthenticationactivity.finish();
                        }
                        Intent intentReturn = new Intent(MannerOneActivity.this, AllianceAuthenticationActivity.class);
                        intentReturn.putExtra("id", id);
                        intentReturn.putExtra("rentno", "");
                        intentReturn.putExtra("status", "3");
                        intentReturn.putExtra("rewrite", "1");
                        startActivity(intentReturn);
                        finish();
                        break;
                }
            }
        });
        // Each throttled tap opens a new district picker sheet.
        RxView.clicks(mannerCity).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                chooseDistrict();
            }
        });
        RxView.clicks(mannerDetails).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                chooseHouse();
            }
        });
        // Opens the review-point chooser with request code 1. onActivityResult reads the reply.
        RxView.clicks(mannerOneReviewPoint).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(MannerOneActivity.this, ReviewPointActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        educationAdapter = new EducationAdapter(educationEntityList, this);
        companionRecyclerOne.setLayoutManager(new LinearLayoutManager(this));
        companionRecyclerOne.setAdapter(educationAdapter);
        educationAdapter.setmOnItemOnLickListener(new EducationAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {

                // A choice can only be changed while the form is editable, that is when flag is 0
                // (new) or 3 (resubmit).
                if (flag == 0 || flag == 3) {
                    RADIO_INDEX_EDUATION = position;
                    educationAdapter.setSelected(position);
                    educationAdapter.notifyDataSetChanged();
                }
            }
        });
        // Sends the id extra as the request's first argument. The adapter it fills was created
        // just above, so its answer always finds it.
        getCooperation(id);
        cooperAdapter = new CompanionTwoAdapter(companion_list, this);
        companionRecycler.setLayoutManager(new LinearLayoutManager(this));
        companionRecycler.setAdapter(cooperAdapter);
        cooperAdapter.setmOnItemOnLickListener(new CompanionTwoAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                // Tenancy and monthly rent must be filled first, because a choice other than id
                // "0" computes the amount from both.
                if (TextUtils.isEmpty(mannerOneTenancy.getText().toString())) {
                    Toast.makeText(MannerOneActivity.this, "请输入房屋出租时长", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mannerOneMonth.getText().toString())) {
                    Toast.makeText(MannerOneActivity.this, "请输入房屋出租金额", Toast.LENGTH_SHORT).show();
                } else if (flag == 0 || flag == 3) {
                    RADIO_INDEX = position;
                    cooperAdapter.setSelected(position);
                    cooperAdapter.notifyDataSetChanged();
                    // Remembers the chosen option's value so the two text watchers can recompute
                    // the amount later.
                    decorate_value = companion_list.get(RADIO_INDEX).getValue();
                    // Id "0" hides the amount card and leaves the amount unchanged.
                    if ("0".equals(companion_list.get(RADIO_INDEX).getId())) {
                        layoutLoan.setVisibility(View.GONE);
                    } else {
                        // Amount = option value + tenancy × monthly rent. For example value 5000,
                        // tenancy 12 and monthly rent 2000 give 5000 + 12 × 2000 = 29000.0, which
                        // is shown as "29000.0" and submitted as applyamt.
                        double app_amt = (Double.parseDouble(decorate_value) + Double.parseDouble(mannerOneTenancy.getText().toString()) * Double.parseDouble(mannerOneMonth.getText().toString()));
                        mannerOneLimit.setText("" + app_amt);
                        layoutLoan.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        getCompanionTwo();
        // applytnr takes the checked button's label text. getOne's check() calls also fire this
        // listener, so restoring a choice updates applytnr again.
        mannerOneGroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int radioButtonId = mannerOneGroupTime.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                applytnr = rb.getText().toString();
            }
        });

        // The picture grid has 3 columns, which matches the cap of 3 pictures.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new MannerArticleAdapter(this, onAddPicClickListener);
        adapter.setList(selectMedia);
        // Until getOne answers, the adapter works from the status the caller passed.
        adapter.setResult(status);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MannerArticleAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                switch (selectType) {

                    case 1:
                        // 预览图片
                        PictureConfig.getInstance().externalPicturePreview(
                                MannerOneActivity.this, position, selectMedia);
                        break;
                }
            }
        });
        // Started last. Its answer may come before or after the two list requests, which is why
        // both sides restore the selection.
        getOne();
    }

    /**
     * Loads the cooperation options into educationEntityList and restores the saved choice if
     * getOne has already answered.
     */
    private void getCooperation(String type) {
        ServiceFactory.getMainIns().getCooperation(type, "8").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<List<EducationEntity>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MannerOneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResult<List<EducationEntity>> listHttpResult) {
                // The new items are appended, so the list only stays free of duplicates while this
                // request runs once per screen.
                educationEntityList.addAll(listHttpResult.getData());
                // getOne may have answered first; its saved choice is restored here then
                for (int i = 0; partnerhome != null && i < educationEntityList.size(); i++) {
                    if (educationEntityList.get(i).getId().equals(partnerhome.getCooperate())) {
                        educationAdapter.setSelected(i);
                        RADIO_INDEX_EDUATION = i;
                    }
                }
                educationAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads the decoration options into companion_list and restores the saved choice, along with
     * the amount card's visibility, if getOne has already answered.
     */
    private void getCompanionTwo() {
        ServiceFactory.getMainIns().getCompanionTwo("2").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<CompanionTwoEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MannerOneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResult<CompanionTwoEntity> listHttpResult) {
                companion_list.addAll(listHttpResult.getData().getRenovation_type());
                // getOne may have answered first; its saved choice is restored here then
                for (int i = 0; partnerhome != null && i < companion_list.size(); i++) {
                    if (companion_list.get(i).getId().equals(partnerhome.getRenovation_type())) {
                        cooperAdapter.setSelected(i);
                        RADIO_INDEX = i;
                        // The card is shown for any saved option other than id "0", the same rule
                        // the click listener uses.
                        layoutLoan.setVisibility("0".equals(companion_list.get(i).getId()) ? View.GONE : View.VISIBLE);
                    }
                }
                cooperAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Watches the tenancy field and recomputes the amount as value + tenancy × monthly rent. It
     * does nothing until an option value exists and both fields hold text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(decorate_value)
                    && !TextUtils.isEmpty(mannerOneMonth.getText().toString())) {
                double app_amt = (Double.parseDouble(decorate_value) + Double.parseDouble(s.toString()) * Double.parseDouble(mannerOneMonth.getText().toString()));
                mannerOneLimit.setText("" + app_amt);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * The same calculation for edits to the monthly rent field, with the tenancy read from its own
     * field.
     */
    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(decorate_value)
                    && !TextUtils.isEmpty(mannerOneTenancy.getText().toString())) {
                double app_amt = (Double.parseDouble(decorate_value) + Double.parseDouble(mannerOneTenancy.getText().toString()) * Double.parseDouble(s.toString()));
                mannerOneLimit.setText("" + app_amt);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * [提交申请]
     */
    private void addPartnerHome(String rentno) {
        if (TextUtils.isEmpty(mannerOneTenancy.getText().toString())) {
            Toast.makeText(this, "请输入房屋出租时长", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mannerOneMonth.getText().toString())) {
            Toast.makeText(this, "请输入房屋出租金额", Toast.LENGTH_SHORT).show();
        } else if (RADIO_INDEX_EDUATION == -1) {
            Toast.makeText(this, "选择合作方式", Toast.LENGTH_SHORT).show();
        } else if (RADIO_INDEX == -1) {
            Toast.makeText(this, "选择装修方式", Toast.LENGTH_SHORT).show();
        } else {
            // Empty for a new application, or the saved rentno when resubmitting.
            mMap.put("rentno", rentno);
            // The id extra goes out as the type field, just as it did for getCooperation and
            // getOne.
            mMap.put("type", id);
            // The two chosen positions are turned back into option ids here, so the lists must
            // still hold the entries those positions were chosen from.
            mMap.put("cooperate", educationEntityList.get(RADIO_INDEX_EDUATION).getId());
            mMap.put("tenancy", mannerOneTenancy.getText().toString());
            mMap.put("monthlyrent", mannerOneMonth.getText().toString());
            // Sends the shown amount text exactly as displayed, for example "29000.0".
            mMap.put("applyamt", mannerOneLimit.getText().toString());
            mMap.put("applytnr", applytnr);
            mMap.put("village", mannerPlot.getText().toString());
            mMap.put("city", mannerCity.getText().toString());
            mMap.put("provinceid", provinceid);
            mMap.put("cityid", cityid);
            mMap.put("areaid", areaid);
            mMap.put("address", mannerAddress.getText().toString());
            mMap.put("rephone", mannerPhone.getText().toString());
            // These four counts are the house picker's columns, or the saved values from getOne.
            mMap.put("roomnum", roomnum);
            mMap.put("hallnum", hallnum);
            mMap.put("toiletnum", toiletnum);
            mMap.put("kitchennum", kitchennum);
            mMap.put("renovation_type", companion_list.get(RADIO_INDEX).getId());
            mMap.put("shopid", mannerThreeFitment_id);
            mMap.put("housetype", mannerDetails.getText().toString());
            // The caller's card fields are passed through unchanged, and a missing extra is sent
            // empty.
            mMap.put("realname", cardName);
            mMap.put("phone", cardIphone);
            mMap.put("idcardno", cardNumber);
            // 重新提交时不重复上一次的表单项
            listPart.clear();
            // ArrayMap keeps one value per key, so each form field is sent once. It is sent as a
            // plain text part; a value that is missing (an absent extra or server field) is sent
            // empty.
            for (Map.Entry<String, String> entry : mMap.entrySet()) {
                listPart.add(createMultiPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue()));
            }
            // Images go out as image[] parts in grid order, followed by the caller's card files as
            // path[] parts.
            for (LocalMedia media : selectMedia) {
                File file = mCarFiles.get(media.getPath());
                // a restored image whose download failed or has not finished has no file
                if (file != null) {
                    listPart.add(createMultiPart("image[]", file));
                }
            }
            for (File file : cardFiles) {
                listPart.add(createMultiPart("path[]", file));
            }
            // The waiting dialog is hidden again in onNext, onError and onCompleted.
            showWaitingDialog(getResources().getString(R.string.please_wait));
            ServiceFactory.getMainIns().addPartnerHome(listPart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<PartnerHomeEntity>>() {
                @Override
                public void onCompleted() {
                    hideWaitingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(MannerOneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    hideWaitingDialog();
                }

                @Override
                public void onNext(HttpResult<PartnerHomeEntity> partnerHomeEntityHttpResult) {
                    hideWaitingDialog();
                    // Shows the server's message before the screen closes.
                    Toast.makeText(MannerOneActivity.this, partnerHomeEntityHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                    // On success both this screen and the authentication screen, when it is open,
                    // close.
                    finish();
                    if (AllianceAuthenticationActivity.allianceauthenticationactivity != null) {
                        AllianceAuthenticationActivity.allianceauthenticationactivity.finish();
                    }
                }
            });
        }
    }

    /**
     * [设置城市的联动]
     */
    private void chooseDistrict() {

        // Builds a new bottom sheet on every tap. Only confirm stores the picker's ids and label,
        // so cancel keeps the earlier choice.
        final BottomSheetDialog dialogAddress = new BottomSheetDialog(MannerOneActivity.this);
        final View viewAddress = LayoutInflater.from(MannerOneActivity.this).inflate(R.layout.sheet_pick_city, null);
        final CityPickerLayout pickerLayoutAddress = (CityPickerLayout) viewAddress.findViewById(R.id.city_picker);
        TextView confirmAddress = (TextView) viewAddress.findViewById(R.id.confirm);
        TextView cancelAddress = (TextView) viewAddress.findViewById(R.id.cancel);
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provinceid = pickerLayoutAddress.getProvinceId();
                cityid = pickerLayoutAddress.getCityId();
                areaid = pickerLayoutAddress.getDistrictId();
                // The label joins the three names with "-", for example "A-B-C". This text is what
                // gets sent as city.
                mannerCity.setText(pickerLayoutAddress.getProvince() + "-" + pickerLayoutAddress.getCity() + "-" + pickerLayoutAddress.getDistrict());
                dialogAddress.dismiss();
            }
        });

        cancelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAddress.dismiss();
            }
        });
        dialogAddress.setContentView(viewAddress);
        dialogAddress.show();
    }

    /**
     * The same sheet pattern as chooseDistrict, with a four-column picker for the house layout.
     */
    private void chooseHouse() {
        final BottomSheetDialog dialogAddress = new BottomSheetDialog(MannerOneActivity.this);
        final View viewAddress = LayoutInflater.from(MannerOneActivity.this).inflate(R.layout.sheet_pick_house, null);
        final HousePickerLayout housePickerLayout = (HousePickerLayout) viewAddress.findViewById(R.id.house_picker);
        TextView confirmAddress = (TextView) viewAddress.findViewById(R.id.confirm);
        TextView cancelAddress = (TextView) viewAddress.findViewById(R.id.cancel);
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read as they stand: the picker's province, city, district and town getters give,
                // in order, roomnum, hallnum, toiletnum and kitchennum.
                roomnum = housePickerLayout.getProvinceId();
                hallnum = housePickerLayout.getCityId();
                toiletnum = housePickerLayout.getDistrictId();
                kitchennum = housePickerLayout.getTownId();
                // The four names joined with "-" become housetype when the form is sent.
                mannerDetails.setText(housePickerLayout.getProvince() + "-"
                        + housePickerLayout.getCity() + "-" + housePickerLayout.getDistrict() + "-" + housePickerLayout.getTown());
                dialogAddress.dismiss();
            }
        });

        cancelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAddress.dismiss();
            }
        });
        dialogAddress.setContentView(viewAddress);
        dialogAddress.show();
    }

    /**
     * 删除添加图片监听
     */
    private MannerArticleAdapter.onAddPicClickListener onAddPicClickListener = new MannerArticleAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//type区分点击事件 0是添加图片  1是删除图片
            switch (type) {
                case 0:
                    // 进入相册
                    FunctionOptions options = new FunctionOptions.Builder()
                            .setCompress(true)
                            .setEnablePixelCompress(true)
                            .setEnableQualityCompress(true)
                            .setMaxSelectNum(maxSelectNum)
                            .setSelectMedia(selectMedia)
                            .create();

                    PictureConfig.getInstance().init(options).openPhoto(MannerOneActivity.this, resultCallback);
                    break;
                case 1:
                    // 删除图片
                    LocalMedia removed = selectMedia.remove(position);
                    mCarFiles.remove(removed.getPath());
                    // notifyItemRemoved moves the remaining items up without rebinding the whole
                    // grid.
                    adapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    /**
     * 图片回调方法
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // A picker result replaces the shown list. The compressed file is used when one
            // exists, and otherwise the original path; a restored server image keeps the file
            // downloaded for it.
            selectMedia = resultList;
            if (null != selectMedia) {
                for (int i = 0; i < resultList.size(); i++) {
                    LocalMedia media = resultList.get(i);
                    // http paths are server images restored by getOne. Their files come from the
                    // download thread, so the picker leaves them alone here.
                    if (media.getPath().startsWith("http")) {
                        continue;
                    }
                    if (media.isCompressed()) {//是否压缩过
                        File file = new File(resultList.get(i).getCompressPath());
                        mCarFiles.put(media.getPath(), file);
                    } else {
                        File file = new File(resultList.get(i).getPath());
                        mCarFiles.put(media.getPath(), file);
                    }
                }
                // The adapter is given the new list object, because selectMedia now points to the
                // picker's result list.
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            // For a single-item result the media is appended to the current list and the grid is
            // refreshed.
            selectMedia.add(media);
            adapter.setList(selectMedia);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 用Retrofit 上传图片和 参
     * 用MultipartBody创建 类
     */
    private MultipartBody.Part createMultiPart(String key, Object obj) {
        MultipartBody.Part part;
        if (obj instanceof String) {
            String value = (String) obj;
            part = MultipartBody.Part.createFormData(key, value);
        } else {
            File file = (File) obj;
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            part = MultipartBody.Part.createFormData(key, file.getName(), requestBody);
        }
        return part;
    }

    /**
     * Layout counts sent as roomnum, hallnum, toiletnum and kitchennum. They start empty until the
     * house picker or getOne sets them.
     */
    private String roomnum = "";
    private String hallnum = "";
    private String toiletnum = "";
    private String kitchennum = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            mannerThreeFitment_id = intent.getExtras().getString("immediate_family_id");
            mannerOneReviewPoint.setText(intent.getExtras().getString("immediate_family_name"));
        }
    }

    /**
     * null until getOne answers. The two option-list loaders check it before they restore a saved
     * choice.
     */
    GetOneEntity.PartnerhomeBean partnerhome;

    /**
     * Asks for the saved application with id, "1", rentno and rewrite, then sets the form and flag
     * from the answer.
     */
    public void getOne() {
        ServiceFactory.getMainIns().getOne(id, "1", rentno, rewrite).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<GetOneEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // If loading fails, the error is shown and the screen falls back to a blank new
                // application with the default 12 term.
                Toast.makeText(MannerOneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                mannerOneBtn.setText("提交申请");
                mannerOneBtn.setBackgroundResource(R.drawable.button_bg);
                mannerOneResultLayout.setVisibility(View.GONE);
                flag = 0;
                applytnr = "12";
            }

            @Override
            public void onNext(HttpResult<GetOneEntity> getOneEntity) {
                partnerhome = getOneEntity.getData().getPartnerhome();
                // A partner value of "0" means there is no saved application, so the blank form is
                // shown with flag 0.
                if ("0".equals(getOneEntity.getData().getPartner())) {
                    mannerOneBtn.setText("提交申请");
                    mannerOneBtn.setBackgroundResource(R.drawable.button_bg);
                    mannerOneResultLayout.setVisibility(View.GONE);
                    flag = 0;
                } else {
                    // An earlier cooperation choice is restored here if that entry is already in
                    // educationEntityList. The list is filled by a separate request started
                    // earlier in initView, which restores it when it answers later.
                    for (int i = 0; i < educationEntityList.size(); i++) {
                        if (educationEntityList.get(i).getId().equals(partnerhome.getCooperate())) {
                            educationAdapter.setSelected(i);
                            educationAdapter.notifyDataSetChanged();
                            RADIO_INDEX_EDUATION = i;
                        }
                    }
                    for (int i = 0; i < companion_list.size(); i++) {
                        if (companion_list.get(i).getId().equals(partnerhome.getRenovation_type())) {
                            cooperAdapter.setSelected(i);
                            cooperAdapter.notifyDataSetChanged();
                            RADIO_INDEX = i;
                            if ("0".equals(companion_list.get(RADIO_INDEX).getId())) {
                                layoutLoan.setVisibility(View.GONE);
                            } else {
                                layoutLoan.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The grid then shows the saved images by URL until the user changes them.
                    selectMedia.clear();
                    final List<String> images = getOneEntity.getData().getImage();
                    for (int i = 0; i < images.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(images.get(i));
                        selectMedia.add(localMedia);
                    }
                    // Glide's Future.get() blocks until the download finishes, so this loop runs
                    // on its own thread and not on the main thread. Downloaded files are put in
                    // mCarFiles on the main thread under their URLs, so a resubmit uploads the
                    // ones still shown again as image[].
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < images.size(); i++) {
                                final String url = images.get(i);
                                Future<File> future = Glide.with(MannerOneActivity.this)
                                        .load(images.get(i))
                                        .downloadOnly(500, 500);
                                Log.e("ass", images.get(i));
                                try {
                                    final File cacheFile = future.get();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mCarFiles.put(url, cacheFile);
                                        }
                                    });
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }).start();
                    // The adapter gets the server status, replacing the one from the caller's
                    // extra.
                    adapter.setResult(partnerhome.getStatus());
                    adapter.setList(selectMedia);
                    adapter.notifyDataSetChanged();
                    mannerPlot.setText(partnerhome.getVillage());
                    mannerDetails.setText(partnerhome.getHousetype());
                    roomnum = partnerhome.getRoomnum();
                    hallnum = partnerhome.getHallnum();
                    toiletnum = partnerhome.getToiletnum();
                    kitchennum = partnerhome.getKitchennum();
                    renovation = partnerhome.getRenovation();
                    mannerCity.setText(partnerhome.getCity());
                    mannerAddress.setText(partnerhome.getAddress());
                    provinceid = partnerhome.getProvinceid();
                    cityid = partnerhome.getCityid();
                    areaid = partnerhome.getAreaid();
                    // The watchers fire on these setText calls, but on a first load decorate_value
                    // is still empty, so nothing is recomputed. The saved applyamt set just below
                    // is what appears.
                    mannerOneTenancy.setText(partnerhome.getTenancy());
                    mannerOneMonth.setText(partnerhome.getMonthlyrent());
                    mannerThreeFitment_id = partnerhome.getRenovation_type();
                    mannerOneLimit.setText(partnerhome.getApplyamt());
                    applytnr = partnerhome.getApplytnr();
                    decorate_value = partnerhome.getRenovation_value();
                    // "12" checks the first radio button and any other term checks the second. The
                    // check fires the group listener, which then resets applytnr to that button's
                    // label.
                    if ("12".equals(applytnr)) {
                        mannerOneGroupTime.check(mannerOneGroupTime.getChildAt(0).getId());
                    } else {
                        mannerOneGroupTime.check(mannerOneGroupTime.getChildAt(1).getId());
                    }
                    mannerOneReviewPoint.setText(partnerhome.getShop_name());
                    // Replaces the renovation_type value assigned a few lines above, so the saved
                    // shopid is what gets submitted.
                    mannerThreeFitment_id = partnerhome.getShopid();

                    mannerOneResultContext.setText(partnerhome.getAudit_desp() + "");
                    // A status that no case matches leaves flag and the button as they were, which
                    // is 0 before any earlier answer.
                    switch (partnerhome.getStatus()) {
                        case "0":
                            //未申请
                            mannerOneBtn.setText("提交申请");
                            mannerOneBtn.setBackgroundResource(R.drawable.button_bg);
                            mannerOneResultLayout.setVisibility(View.GONE);
                            flag = 0;
                            break;
                        case "1":
                            //待审核
                            mannerOneBtn.setText("资料审核中...");
                            mannerOneBtn.setBackgroundResource(R.color.button_text_disable);
                            mannerOneResultLayout.setVisibility(View.GONE);
                            flag = 1;
                            // While under review the fields are locked and the flag-0/3 guards
                            // block the option lists.
                            lockForm();
                            break;
                        case "2":
                            //审核通过
                            mannerOneBtn.setBackgroundResource(R.drawable.button_bg);
                            mannerOneResultLayout.setVisibility(View.VISIBLE);
                            //显示审核通过
                            mannerOneResultTitle.setText("审核通过");
                            mannerOneResultTitle.setTextColor(getResources().getColor(R.color.color_48c4fe));
                            mannerOneResultImg.setImageResource(R.drawable.image_pass);

                            // An approved application with decoration type "0" stays editable and
                            // offers a fresh application (flag 5). Any other type locks the form
                            // and moves on to the next step (flag 2).
                            if ("0".equals(partnerhome.getRenovation_type())) {
                                mannerOneBtn.setText("再次申请");
                                flag = 5;
                            } else {

                                //下一步
                                mannerOneBtn.setText("下一步");
                                flag = 2;
                                lockForm();
                            }
                            break;
                        case "3":
                            //审核不通过
                            mannerOneBtn.setText("重新提交");
                            mannerOneBtn.setBackgroundResource(R.drawable.button_bg);
                            mannerOneResultLayout.setVisibility(View.VISIBLE);
                            //显示审核不通过
                            mannerOneResultTitle.setText("审核不通过");
                            mannerOneResultTitle.setTextColor(getResources().getColor(R.color.color_ff8b3b));
                            mannerOneResultImg.setImageResource(R.drawable.image_not_pass);
                            // Not approved: the form stays editable so a resubmit under the same
                            // rentno is possible.
                            flag = 3;
                            break;
                        case "4":
                            //审核驳回
                            mannerOneBtn.setText("重新申请");
                            mannerOneBtn.setBackgroundResource(R.drawable.button_bg);
                            mannerOneResultLayout.setVisibility(View.VISIBLE);
                            mannerOneResultTitle.setText("审核驳回");
                            mannerOneResultTitle.setTextColor(getResources().getColor(R.color.color_ff0000));
                            mannerOneResultImg.setImageResource(R.drawable.image_reject);
                            // Rejected: the form is locked, and the button restarts authentication
                            // instead of resubmitting.
                            lockForm();
                            flag = 4;
                            break;
                    }
                }
            }
        });
    }

    private String cardName = "";
    private String cardIphone = "";
    private String cardNumber = "";
    private String cardfront = "";
    private String cardback = "";
    /**
     * The card files built in initView from the caller's paths. Every submit attaches them again
     * as path[] parts.
     */
    private List<File> cardFiles = new ArrayList<>();

    /**
     * [是否可编辑]
     */
    public void lockForm() {
        mannerCity.setEnabled(false);//城市
        mannerAddress.setEnabled(false);//详细地址
        mannerDetails.setEnabled(false);//houshetype
        mannerPhone.setEnabled(false);//rephone
        mannerOneReviewPoint.setEnabled(false);//mannerOneReviewPoint
        mannerOneTenancy.setFocusable(false);//tenancy
        mannerOneMonth.setFocusable(false);//租金
        mannerPlot.setFocusable(false);//小区
        mannerOneLimit.setEnabled(false);//计算租金
        mannerOneResultTitle.setEnabled(false);//审核说明
        mannerOneResultContext.setEnabled(false);
        radioA.setEnabled(false);
        radioB.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manneroneActivity == this) {
            manneroneActivity = null;
        }
    }
}

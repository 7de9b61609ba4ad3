/*
 * Shows a form of marital and housing status, education, email, employer and income details, fills
 * it from a server record, and lets the user submit it or move on to OtherInformationActivity. The
 * fetch in getThirdRentInfo writes every field and sets flag from the record's status. The Next
 * button then either calls addInformation or opens the next screen directly. Radio listeners, the
 * date and city dialogs, and onActivityResult write the shared fields that addInformation reads.
 * ButterKnife must bind the views before initView wires listeners and starts the fetch.
 */
package com.calsalia.companion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.R;
import com.calsalia.Utils.Utils;
import com.calsalia.account.view.CustomDatePicker;
import com.calsalia.companion.entity.GetThirdRentEntity;
import com.calsalia.companion.entity.PersonalInformationEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.widget.CityPickerLayout;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Person information->个人信息
 */

public class PersonalInformationActivity extends AppCompatActivity {
    /**
     * Only lockForm uses these four buttons, and it disables them all together.
     */
    @BindView(R.id.a)
    RadioButton radioButtonA;
    @BindView(R.id.b)
    RadioButton radioButtonB;
    @BindView(R.id.c)
    RadioButton radioButtonC;
    @BindView(R.id.d)
    RadioButton radioButtonD;
    /**
     * Each holds the checked radio child's position in its group as a decimal string, such as "1"
     * for the second child. That value is sent unchanged, and "0" is used until a listener or the
     * fetch sets it.
     */
    private String HOUSING = "0";
    private String MARRIAGE = "0";
    /**
     * These ids come from the fetch or from the picker screens and are what addInformation sends.
     * The TextViews beside them show only the display names.
     */
    private String education_id = "";
    private String nature_id = "";
    private String industry_id = "";
    @BindView(R.id.manner_three_date)
    TextView mannerThreeDate;
    @BindView(R.id.company_address)
    TextView mannerThreeCity;
    /**
     * Comes from the launching intent. It is sent with the submission and forwarded to the next
     * screen.
     */
    private String rentno = "";
    @BindView(R.id.mail)
    ClearAbleEditText mail;
    @BindView(R.id.group_marriage)
    RadioGroup groupMarriage;
    /**
     * Starts as an empty entity, so the next screen still gets an object if the fetch fails or has
     * not answered. Only the fetch replaces it, and form edits are never copied into it.
     */
    GetThirdRentEntity getThirdRentEntity = new GetThirdRentEntity();
    @BindView(R.id.housing_group)
    RadioGroup housingGroup;

    /* 企业信息*/
    @BindView(R.id.company_name)
    ClearAbleEditText company_name;
    @BindView(R.id.company_phone)
    ClearAbleEditText companyPhone;
    @BindView(R.id.company_address_detail)
    ClearAbleEditText companyAddressDetail;
    @BindView(R.id.personal_nature)
    TextView personalNature;
    @BindView(R.id.personal_industry)
    TextView personalIndustry;
    @BindView(R.id.company_post)
    ClearAbleEditText companyPost;
    @BindView(R.id.income)
    ClearAbleEditText income;
    @BindView(R.id.personal_education)
    TextView personalEducation;
    @BindView(R.id.personal_information_btn)
    Button personalInformationBtn;
    /**
     * Only the fetch callbacks assign this value.
     */
    private int flag = 0;
    private int FLAG_PER = 0;
    @BindView(R.id.linnn)
    LinearLayout linnn;
    public static Activity personalinformationactivity;
    /**
     * These track the picker's last change. The confirmed text is read from the picker itself.
     * onDateChanged is the only place that updates them.
     */
    private int mYear = 2017;
    private int mMonth = 6;
    private int mDay = 1;

    private String id = "";

    /**
     * Read from the launching intent and passed as the third argument of the fetch.
     */
    private String rewrite = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        // Keeps the soft keyboard closed when the screen opens, even though editable fields are
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (personalinformationactivity == this)
            personalinformationactivity = null;
        super.onDestroy();
    }

    private void initView() {
        // A null listener still makes the view clickable, so taps on it are consumed there instead
        // of reaching views behind it.
        linnn.setOnClickListener(null);
        rentno = getIntent().getStringExtra("rentno");
        rewrite=getIntent().getStringExtra("rewrite");
        // This static field holds the most recent instance. It is set on every creation and
        // cleared when that instance is destroyed.
        personalinformationactivity = this;
        groupMarriage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Converts the checked id into a child position. For example, checking the third
                // child stores "2". check() in the fetch fires this listener too, so it recomputes
                // the same index.
                int radioButton = groupMarriage.getCheckedRadioButtonId();
                RadioButton rb = PersonalInformationActivity.this.findViewById(radioButton);
                int index = groupMarriage.indexOfChild(rb);
                MARRIAGE = index + "";

            }
        });
        housingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Works the same way as the marriage listener: the checked child's position
                // becomes HOUSING.
                int radioButton = housingGroup.getCheckedRadioButtonId();
                RadioButton rb = PersonalInformationActivity.this.findViewById(radioButton);
                int index = housingGroup.indexOfChild(rb);
                HOUSING = index + "";
            }
        });
        /**
         *点击选择日期
         */
        RxView.clicks(mannerThreeDate).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            getDate();
        });
        /**
         *地址三级联动
         */
        RxView.clicks(mannerThreeCity).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            chooseDistrict();
        });
        /*
          学历
         */
        RxView.clicks(personalEducation).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {

            // Request code 1 is matched in onActivityResult to read the education result.
            Intent intent = new Intent(PersonalInformationActivity.this, EducationActivity.class);
            startActivityForResult(intent, 1);
        });
        /**
         *行业性质
         */
        RxView.clicks(personalIndustry).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Request code 3 is matched in onActivityResult to read the industry result.
            Intent intent = new Intent(PersonalInformationActivity.this, IndustryActivity.class);
            startActivityForResult(intent, 3);
        });
        /**
         *企业性质
         */
        RxView.clicks(personalNature).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Request code 2 is matched in onActivityResult to read the nature result.
            Intent intent = new Intent(PersonalInformationActivity.this, NatureActivity.class);
            startActivityForResult(intent, 2);
        });
        /**
         *下一步
         */
        RxView.clicks(personalInformationBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // flag mirrors the server's current_status. States 0 and 3 submit the form first.
            // States 1, 2 and 4 have been locked by lockForm, so the button goes straight to the
            // next screen without saving. Until the first fetch answers, flag is 0, so a tap submits.
            switch (flag) {
                case 0:
                    addInformation();
                    break;
                case 1:
                    Intent inten = new Intent(PersonalInformationActivity.this, OtherInformationActivity.class);
                    inten.putExtra("getThirdRentEntity", getThirdRentEntity);
                    inten.putExtra("rentno", rentno);
                    inten.putExtra("staffno", getIntent().getStringExtra("staffno"));
                    inten.putExtra("id", getIntent().getStringExtra("id"));
                    startActivity(inten);
                    break;
                case 2:
                    Intent intent = new Intent(PersonalInformationActivity.this, OtherInformationActivity.class);
                    intent.putExtra("getThirdRentEntity", getThirdRentEntity);
                    intent.putExtra("rentno", rentno);
                    intent.putExtra("staffno", getIntent().getStringExtra("staffno"));
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    startActivity(intent);
                    break;
                case 3:
                    addInformation();
                    break;
                case 4:
                    Intent intent1 = new Intent(PersonalInformationActivity.this, OtherInformationActivity.class);
                    intent1.putExtra("getThirdRentEntity", getThirdRentEntity);
                    intent1.putExtra("rentno", rentno);
                    intent1.putExtra("staffno", getIntent().getStringExtra("staffno"));
                    intent1.putExtra("id", getIntent().getStringExtra("id"));
                    startActivity(intent1);
                    break;
            }
        });
        // Loaded once: onNext rewrites every form field, so a reload on return from a picker
        // screen would undo the choice just made.
        getThirdRentInfo();
    }

    /**
     * 获取起日期
     */

    public void getDate() {
        // Replaces the process-wide default locale with the one in the app's resource
        // configuration before the picker is built.
        Locale locale = getResources().getConfiguration().locale;
        Locale.setDefault(locale);

        BottomSheetDialog dialog = new BottomSheetDialog(PersonalInformationActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.date_picker, null);
        CustomDatePicker datePicker = (CustomDatePicker) view.findViewById(R.id.datePicker);
        datePicker.setDividerColor(ContextCompat.getColor(this, R.color.colorPrimary));
        datePicker.setPickerMargin(40);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder date = new StringBuilder();
                // getMonth is zero-based, so 1 is added. Nothing is zero-padded: month index 0 and
                // day 5 give "-1-5" after the year, and this text is sent as the date field.
                date.append(datePicker.getYear()).append("-").append(datePicker.getMonth() + 1).append("-").append(datePicker.getDayOfMonth());
                mannerThreeDate.setText(date);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Sets the picker's starting values, with a zero-based month index. The listener adds 1 to
        // its month for the same reason as the confirm handler.
        datePicker.init(2017, 6, 1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear + 1;
                mDay = dayOfMonth;

            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    public void getThirdRentInfo() {
        // The constant "2", the launching intent's "id" extra and rewrite are the three query
        // arguments.
        ServiceFactory.getMainIns().getThirdRentInfo("2", getIntent().getStringExtra("id"),rewrite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<GetThirdRentEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the fields are reset: the radio checks and the texts already on
                        // screen stay as they were, and flag 0 makes the Next button submit.
                        flag = 0;
                        MARRIAGE = "0";
                        HOUSING = "0";
                    }

                    @Override
                    public void onNext(HttpResult<GetThirdRentEntity> httpResult) {
                        // The fetched entity replaces the empty one and becomes what the Next
                        // button forwards.
                        getThirdRentEntity = httpResult.getData();
                        mannerThreeDate.setText(getThirdRentEntity.getId_effective());

                        MARRIAGE = getThirdRentEntity.getMarriage();

                        // The server's marriage value is used as a child position: "1" checks the
                        // group's second child. Calling check fires the group listener, which
                        // writes the same value back.
                        groupMarriage.check(groupMarriage.getChildAt(Integer.parseInt(MARRIAGE)).getId());
                        HOUSING = (getThirdRentEntity.getHouse_nature());
                        housingGroup.check(housingGroup.getChildAt(Integer.parseInt(HOUSING)).getId());

                        personalEducation.setText(getThirdRentEntity.getEducation_name());
                        education_id = getThirdRentEntity.getEducation();
                        mail.setText(getThirdRentEntity.getMail());
                        company_name.setText(getThirdRentEntity.getCompany_name());
                        companyPhone.setText(getThirdRentEntity.getCompany_phone());
                        mannerThreeCity.setText(getThirdRentEntity.getCompany_address());
                        companyAddressDetail.setText(getThirdRentEntity.getCompany_address_detail());
                        personalNature.setText(getThirdRentEntity.getProperty_name());
                        nature_id = getThirdRentEntity.getCompany_property();
                        personalIndustry.setText(getThirdRentEntity.getIndustry_name());
                        industry_id = getThirdRentEntity.getCompany_industry();
                        companyPost.setText(getThirdRentEntity.getCompany_post());
                        income.setText(getThirdRentEntity.getIncome());
                        // Statuses 1, 2 and 4 lock the form, while 0 and 3 leave it editable. Any
                        // other status leaves flag and the form unchanged.
                        switch (getThirdRentEntity.getCurrent_status()) {
                            case "0":
                                flag = 0;
                                break;
                            case "1":
                                lockForm();
                                flag = 1;
                                break;
                            case "2":
                                flag = 2;
                                lockForm();
                                break;
                            case "3":
                                flag = 3;
                                break;
                            case "4":
                                lockForm();
                                flag = 4;
                                break;

                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker screen closed without a result intent ends here. resultCode is not checked, so
        // any returned intent is read.
        if (data == null)
            return;
        switch (requestCode) {
            case 1:
                // Each request code copies an id for submission and a name for display from the
                // returned extras.
                education_id = data.getExtras().getString("education_id");
                personalEducation.setText(data.getExtras().getString("education"));
                break;
            case 2:
                nature_id = data.getExtras().getString("nature_id");
                personalNature.setText(data.getExtras().getString("nature"));
                break;
            case 3:
                industry_id = data.getExtras().getString("industry_id");
                personalIndustry.setText(data.getExtras().getString("industry"));
                break;
        }
    }

    private void chooseDistrict() {
        final BottomSheetDialog dialogAddress = new BottomSheetDialog(this);
        View viewAddress = LayoutInflater.from(this).inflate(R.layout.sheet_pick_city, null);
        final CityPickerLayout pickerLayoutAddress = (CityPickerLayout) viewAddress.findViewById(R.id.city_picker);
        TextView confirmAddress = (TextView) viewAddress.findViewById(R.id.confirm);
        TextView cancelAddress = (TextView) viewAddress.findViewById(R.id.cancel);
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province, city and district are joined with "-". addInformation then sends
                // this text as the company address.
                mannerThreeCity.setText(pickerLayoutAddress.getProvince() + "-" + pickerLayoutAddress.getCity() + "-" + pickerLayoutAddress.getDistrict());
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

    public void addInformation() {

        // Only one check fails at a time: the company phone is checked before the email, so an
        // invalid phone hides any email error. No request is made unless both pass.
        if (!Utils.isPhoneNumber(companyPhone.getText().toString()))
            Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        else if (!Utils.isEmail(mail.getText().toString()))
            Toast.makeText(this, "请输入正确的邮箱！", Toast.LENGTH_SHORT).show();
        else
            ServiceFactory.getMainIns().addInformation("1", MARRIAGE, HOUSING, education_id, mail.getText().toString()
                    , company_name.getText().toString(), companyPhone.getText().toString(), mannerThreeCity.getText().toString()
                    , companyAddressDetail.getText().toString(), nature_id, industry_id, companyPost.getText().toString(), income.getText().toString()
                    , rentno, mannerThreeDate
                            .getText().toString()).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult<PersonalInformationEntity>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request shows the exception message and stays on this
                            // screen.
                            Toast.makeText(PersonalInformationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(HttpResult<PersonalInformationEntity> personalInformationEntityHttpResult) {
                            // On success the server's message is shown and the next screen opens
                            // with the same four extras as the locked-status path of the Next
                            // button.
                            Toast.makeText(PersonalInformationActivity.this, personalInformationEntityHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(PersonalInformationActivity.this, OtherInformationActivity.class);
                            // This forwards the entity as it was fetched, not the values just
                            // submitted.
                            intent.putExtra("getThirdRentEntity", getThirdRentEntity);
                            intent.putExtra("rentno", rentno);
                            intent.putExtra("staffno", getIntent().getStringExtra("staffno"));
                            intent.putExtra("id", getIntent().getStringExtra("id"));
                            startActivity(intent);
                        }
                    });
    }

    /**
     * Stops edits after the fetch reports status 1, 2 or 4. setEnabled(false) stops the picker
     * text views and the four radio buttons from responding to taps.
     */
    public void lockForm() {
        radioButtonA.setEnabled(false);
        radioButtonB.setEnabled(false);
        radioButtonC.setEnabled(false);
        radioButtonD.setEnabled(false);
        personalEducation.setEnabled(false);
        // Making the edit fields unfocusable blocks typing in them while leaving their text
        // visible.
        mail.setFocusable(false);
        company_name.setFocusable(false);
        companyPhone.setFocusable(false);
        mannerThreeCity.setEnabled(false);
        mannerThreeDate.setEnabled(false);
        companyAddressDetail.setFocusable(false);
        personalNature.setEnabled(false);
        personalIndustry.setEnabled(false);
        companyPost.setFocusable(false);
        income.setFocusable(false);

    }


}

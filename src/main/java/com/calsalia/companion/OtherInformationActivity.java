/*
 * Collects a second set of applicant details and submits them before moving on to
 * CompaionImgActivity: two contact people with their relations, five radio-group choices, QQ,
 * WeChat and a date. initView reads rentno, staffno and a GetThirdRentEntity from the launching
 * intent and wires the radio groups, picker screens and date dialog. If that entity already holds
 * a relative's name, initView prefills everything through getThirdRentInfo, which also sets flag
 * from the entity's current status. The submit button switches on flag and either calls
 * addInformation or goes straight to the image screen. Relation pickers report back through
 * onActivityResult using request codes 1 and 2.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.calsalia.companion.entity.OtherInformationEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OtherInformationActivity extends AppCompatActivity {

    @BindView(R.id.other_name)
    ClearAbleEditText other_name;
    @BindView(R.id.other_phone)
    ClearAbleEditText other_phone;
    @BindView(R.id.relatives_name)
    ClearAbleEditText relatives_name;
    @BindView(R.id.relatives_phone)
    ClearAbleEditText relatives_phone;
    @BindView(R.id.relatives_relation)
    TextView relatives_relation;
    @BindView(R.id.other_relation)
    TextView other_relation;
    @BindView(R.id.is_bank_loans)
    RadioGroup is_bank_loans;
    @BindView(R.id.is_credit)
    RadioGroup is_credit;
    @BindView(R.id.is_social_security)
    RadioGroup is_social_security;
    @BindView(R.id.is_accumulation_fund)
    RadioGroup is_accumulation_fund;
    @BindView(R.id.is_car)
    RadioGroup is_car;
    @BindView(R.id.information_btn)
    Button informationBtn;
    /**
     * Each holds, as a decimal string, the child index of the checked button in its radio group;
     * "0" means the first child. addInformation sends them as they are, and getThirdRentInfo
     * parses them back into indexes.
     */
    private String IS_BANK_LOANS="0";
    private String IS_CREDIT="0";
    private String IS_SOCIAL_SECURITY="0";
    private String IS_ACCUMULATION_FUND="0";
    private String IS_CAR="0";
    /**
     * Server ids of the chosen relations, sent in place of the displayed names. They stay empty
     * until a picker returns or prefill sets them.
     */
    private String immediate_family_id ="";
    private String other_relation_id="";
    GetThirdRentEntity getThirdRentEntity;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.manner_three_date)
    TextView mannerThreeDate;
    @BindView(R.id.a)
    RadioButton a;
    @BindView(R.id.b)
    RadioButton b;
    @BindView(R.id.c)
    RadioButton c;
    @BindView(R.id.d)
    RadioButton d;
    @BindView(R.id.e)
    RadioButton e;
    @BindView(R.id.f)
    RadioButton f;
    @BindView(R.id.g)
    RadioButton g;
    @BindView(R.id.h)
    RadioButton h;
    @BindView(R.id.i)
    RadioButton i;
    @BindView(R.id.j)
    RadioButton j;
    /**
     * Last date reported by the picker, with the month already 1-based. The defaults match the
     * picker's start of 2017, month index 1, day 1, so confirming the first dialog without
     * scrolling writes 2017-2-1.
     */
    private int mYear = 2017;
    private int mMonth = 2;
    private int mDay = 1;
    @BindView(R.id.relatives_StaffNo)
    TextView relatives_StaffNo;
    /**
     * Submission state taken from current_status in getThirdRentInfo. It stays 0 when there is no
     * earlier data, so the button submits.
     */
    private int flag=0;
    private String rentno="";
    private String memberno="";
    private String id="";
    /**
     * Static handle to the live instance so other code can reach this screen; it is set in
     * initView and cleared in onDestroy.
     */
    public static  Activity otherinformationactivity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_information);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        initView();
    }

    public void onBack(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the handle only while it still points here, so destroying an older instance does
        // not wipe a newer one that has already registered.
        if (otherinformationactivity == this) {
            otherinformationactivity = null;
        }
        super.onDestroy();
    }
    private void initView() {
        otherinformationactivity=this;
        rentno=getIntent().getStringExtra("rentno");
        memberno=getIntent().getStringExtra("staffno");
        relatives_StaffNo.setText(memberno);
        // The entity is read unconditionally and dereferenced at the end of initView, so the
        // launching screen must supply it.
        getThirdRentEntity=(GetThirdRentEntity) getIntent().getSerializableExtra("getThirdRentEntity");
        is_bank_loans.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Finds the checked button and stores its position among the group's children;
                // choosing the second child stores "1". The other four listeners follow the same
                // pattern for their own groups.
                int radioButton=is_bank_loans.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButton);
                int index= is_bank_loans.indexOfChild(rb);
                IS_BANK_LOANS=index+"";
            }
        });
        is_credit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int radioButton=is_credit.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButton);
                int index= is_credit.indexOfChild(rb);
                IS_CREDIT=index+"";
            }
        });
        is_social_security.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int radioButton=is_social_security.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButton);
                int index= is_social_security.indexOfChild(rb);
                IS_SOCIAL_SECURITY=index+"";
            }
        });
        is_accumulation_fund.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int radioButton=is_accumulation_fund.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButton);
                int index= is_accumulation_fund.indexOfChild(rb);
                IS_ACCUMULATION_FUND=index+"";
            }
        });
        is_car.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int radioButton=is_car.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButton);
                int index= is_car.indexOfChild(rb);
                IS_CAR=index+"";
            }
        });
        // throttleFirst lets the first tap through and drops further taps for two seconds, so a
        // double tap neither sends the form twice nor opens the next screen twice.
        RxView.clicks(informationBtn).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Flags 0 and 3 submit the form. Flags 1, 2 and 4 skip submission and go
                    // straight to the image step, because lockForm has locked the form.
                    switch ((flag)){
                        case 0:
                            addInformation();
                            break;
                        case 1:
                            // Passes on the rent number and the launching intent's "id" extra, the
                            // same pair addInformation sends after a successful submit.
                            Intent inten=new Intent(OtherInformationActivity.this,CompaionImgActivity.class);
                            inten.putExtra("rentno",rentno);
                            inten.putExtra("id",getIntent().getStringExtra("id"));
                            startActivity(inten);
                            break;
                        case 2:
                            Intent intent =new Intent(OtherInformationActivity.this,CompaionImgActivity.class);
                            intent.putExtra("rentno",rentno);
                            intent.putExtra("id",getIntent().getStringExtra("id"));
                            startActivity(intent);
                            break;
                        case 3:
                            addInformation();
                            break;
                        case 4:
                            Intent intent1=new Intent(OtherInformationActivity.this,CompaionImgActivity.class);
                            intent1.putExtra("rentno",rentno);
                            intent1.putExtra("id",getIntent().getStringExtra("id"));
                            startActivity(intent1);
                            break;
                        default:
                            break;
                    }
                });
        RxView.clicks(relatives_relation).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                            Intent intent =new Intent(OtherInformationActivity.this,ImmediateFamilyActivity.class);
                            // Request code 1 marks this as the relative's relation pick, and
                            // onActivityResult uses it to decide which id and label to update.
                            startActivityForResult(intent,1);
                });
        RxView.clicks(other_relation).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent =new Intent(OtherInformationActivity.this,OtherRelationActivity.class);
                    // Request code 2 routes the picker's answer to the other contact's relation.
                    startActivityForResult(intent,2);
                });
        RxView.clicks(mannerThreeDate).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    getDate();
                });
        // A non-empty relative's name is taken as the sign that the form was filled before.
        // Otherwise the form stays blank and flag stays 0.
        if(!TextUtils.isEmpty(getThirdRentEntity.getRelatives_name())){
            getThirdRentInfo();
        }
    }
    // 以前填写过
    public void getThirdRentInfo(){
        // Copies each saved field into its view and keeps each relation id next to its displayed
        // name, so a resubmit sends the ids.
        relatives_name.setText(getThirdRentEntity.getRelatives_name());
        relatives_phone.setText(getThirdRentEntity.getRelatives_phone());
        relatives_relation.setText(getThirdRentEntity.getFrelation_name());
        immediate_family_id =getThirdRentEntity.getRelatives_relation();
        other_name.setText(getThirdRentEntity.getOther_name());
        other_phone.setText(getThirdRentEntity.getOther_phone());
        other_relation.setText(getThirdRentEntity.getOrelation_name());
        other_relation_id=getThirdRentEntity.getOther_relation();
        IS_BANK_LOANS =getThirdRentEntity.getIs_bank_loans();
        // Each saved choice must be the decimal index of an existing child of its group. check()
        // fires the listener set up in initView, which works out the same index string again.
        is_bank_loans.check(is_bank_loans.getChildAt(Integer.parseInt(IS_BANK_LOANS)).getId());
        IS_CREDIT =getThirdRentEntity.getIs_credit();
        is_credit.check(is_credit.getChildAt(Integer.parseInt(IS_CREDIT)).getId());
        IS_SOCIAL_SECURITY =getThirdRentEntity.getIs_social_security();
        is_social_security.check(is_social_security.getChildAt(Integer.parseInt(IS_SOCIAL_SECURITY)).getId());
        IS_ACCUMULATION_FUND =getThirdRentEntity.getIs_accumulation_fund();
        is_accumulation_fund.check(is_accumulation_fund.getChildAt(Integer.parseInt(IS_ACCUMULATION_FUND)).getId());
        IS_CAR=getThirdRentEntity.getIs_car();
        is_car.check(is_car.getChildAt(Integer.parseInt(IS_CAR)).getId());
        mannerThreeDate.setText(getThirdRentEntity.getRenttime());
        qq.setText(getThirdRentEntity.getQq());
        wechat.setText(getThirdRentEntity.getWechat());
        // Statuses 1, 2 and 4 lock the form, while 0 and 3 leave it editable. Any other value
        // leaves flag at its initial 0.
        switch (getThirdRentEntity.getCurrent_status()){
            case "0":
                flag=0;
                break;
            case "1":
                lockForm();
                flag=1;
                break;
            case "2":
                flag=2;
                lockForm();
                break;
            case "3":
                flag=3;
                break;
            case "4":
                lockForm();
                flag=4;
                break;
            default:
                break;
        }

    }
    /**
     * 提交其他信息
     */
    public void addInformation(){
        // Both phone numbers must pass Utils.isPhoneNumber before any request is sent. A failure
        // only shows a toast and leaves the form as it is; names, relation ids, QQ, WeChat and
        // date are not checked here.
        if(!Utils.isPhoneNumber(relatives_phone.getText().toString())){
            Toast.makeText(OtherInformationActivity.this,"请输入正确的手机号！",Toast.LENGTH_SHORT).show();
        }else if(!Utils.isPhoneNumber(other_phone.getText().toString())){
            Toast.makeText(OtherInformationActivity.this,"请输入正确的手机号！",Toast.LENGTH_SHORT).show();
        }else {
            // The leading "2" and the trailing rentno and memberno are sent along with the form
            // values. Radio choices go as index strings and relations as ids.
            ServiceFactory.getMainIns().addInformations("2",relatives_name.getText().toString(),
                    relatives_phone.getText().toString(), immediate_family_id,
                    other_name.getText().toString(),other_phone.getText().toString(),
                    other_relation_id,IS_BANK_LOANS,
                    IS_CREDIT,IS_SOCIAL_SECURITY,
                    IS_ACCUMULATION_FUND,IS_CAR,qq.getText().toString(),
                    wechat.getText().toString(),mannerThreeDate.getText().toString(),rentno,memberno
            ).subscribeOn(Schedulers.io()) //请求网络 在调度者的io线程
                    .observeOn(AndroidSchedulers.mainThread()) //指定线程回调
                    .subscribe(new Subscriber<HttpResult<OtherInformationEntity>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(OtherInformationActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(HttpResult<OtherInformationEntity> personalInformationEntityHttpResult) {
                            // Shows the server's message, then opens the image screen with the
                            // same rentno and id extras as the locked-form path. This screen stays
                            // on the back stack.
                            Toast.makeText(OtherInformationActivity.this,personalInformationEntityHttpResult.getMsg(),Toast.LENGTH_SHORT).show();
                            Intent intent =new Intent(OtherInformationActivity.this,CompaionImgActivity.class);
                            intent.putExtra("rentno",rentno);
                            intent.putExtra("id",getIntent().getStringExtra("id"));
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * 获取日期
     */
    public void getDate() {
        // Builds a fresh bottom-sheet picker on each call. The date reaches mannerThreeDate only
        // on confirm; cancel dismisses without touching it.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.date_picker,null);
        CustomDatePicker datePicker = (CustomDatePicker) view.findViewById(R.id.datePicker);
        datePicker.setDividerColor(ContextCompat.getColor(this, R.color.colorPrimary));
        datePicker.setPickerMargin(40);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder date = new StringBuilder();
                // The parts are joined without zero padding, so 5 March 2017 becomes "2017-3-5".
                date.append(mYear).append("-").append(mMonth)
                        .append("-").append(mDay);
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
        // The picker opens on 1 February 2017 every time (month index 1). However, mYear, mMonth
        // and mDay keep whatever an earlier dialog last reported, so confirming without scrolling
        // reuses that earlier date.
        datePicker.init(2017, 1, 1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                // DatePicker months are 0-based, so adding one turns index 2 into 3 for March.
                mMonth = monthOfYear + 1;
                mDay = dayOfMonth;
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns that carry data are applied, and the result code is not checked. A return
        // without data leaves the current choice in place.
        if(data!=null) {
            switch (requestCode) {
                case 1:
                    // Both pickers answer with the same immediate_family_id and
                    // immediate_family_name keys, so only the request code decides which contact
                    // the answer belongs to.
                    immediate_family_id = data.getExtras().getString("immediate_family_id");
                    relatives_relation.setText(data.getExtras().getString("immediate_family_name"));
                    break;
                case 2:
                    other_relation_id = data.getExtras().getString("immediate_family_id");
                    other_relation.setText(data.getExtras().getString("immediate_family_name"));
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Makes the form read-only. Text fields lose focus so they cannot be typed into, and the
     * relation and date views are disabled so their click streams stop firing. The submit button
     * stays enabled, and flag sends it to the image screen instead.
     */
    public void lockForm(){
        relatives_name.setFocusable(false);
        relatives_phone.setFocusable(false);
        relatives_relation.setEnabled(false);
        other_name.setFocusable(false);
        other_phone.setFocusable(false);
        other_relation.setEnabled(false);
        qq.setFocusable(false);
        wechat.setFocusable(false);
        mannerThreeDate.setEnabled(false);
        // Disables the ten radio buttons one by one, while the groups keep the checks set during
        // prefill.
        a.setEnabled(false);
        b.setEnabled(false);
        c.setEnabled(false);
        d.setEnabled(false);
        e.setEnabled(false);
        f.setEnabled(false);
        g.setEnabled(false);
        h.setEnabled(false);
        i.setEnabled(false);
        j.setEnabled(false);

    }
}

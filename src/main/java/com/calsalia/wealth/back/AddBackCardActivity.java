/*
 * Collects the details for binding a bank card and submits them to the server. Field values build
 * up in the shared map mMap: the default switch writes isdefault, the bank picker writes codestr
 * through onActivityResult, and addBackCard adds the remaining text fields just before the
 * request. Choosing a bank first fetches the bank list and then opens DepositBankActivity for a
 * result. Submission runs only after isChecked passes. On success, the new card is handed back to
 * the caller when the launch mode is SELECT or ADD, and then the screen closes.
 */
package com.calsalia.wealth.back;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.IcelandConfig;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.Utils.ValidateUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.CountdownButton2;
import com.calsalia.wealth.back.entity.Bankcard;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBackCardActivity extends BaseActivity {

    @BindView(R.id.loan_amount_editText)
    EditText loanAmountEditText;
    @BindView(R.id.depositBank_textView)
    TextView depositBankTextView;
    @BindView(R.id.depositBankLayout)
    LinearLayout depositBankLayout;
    @BindView(R.id.number_editText)
    EditText numberEditText;
    @BindView(R.id.identity_number_editText)
    EditText identityNumberTextView;
    @BindView(R.id.verification_code_textView)
    EditText verificationCodeTextView;
    @BindView(R.id.verification_code_btn)
    CountdownButton2 verificationCodeBtn;
    @BindView(R.id.phone_editText)
    EditText phoneEditText;
    @BindView(R.id.defaultSwitch_switch)
    Switch defaultSwitchSwitch;
    @BindView(R.id.add_checkBox)
    CheckBox addCheckBox;
    @BindView(R.id.add_verStatus_textView)
    TextView addVerStatusTextView;
    @BindView(R.id.confirm)
    Button confirmBtn;
    /**
     * Launch mode read from the "type" extra. addBackCard uses it to decide whether to set a
     * result before finishing.
     */
    private BackCardListActivity.BANK mBank;
    /**
     * Request parameters accumulated across user actions and sent by addBackCard. isdefault is
     * absent unless the switch has been toggled at least once, and codestr is absent until a bank
     * has been picked.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * Request code that ties the picker launch in getBackList to its case in onActivityResult.
     */
    private static final  int BACK_DEPOSIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_back_card);
        // ButterKnife must bind before setViewChangeListener runs, because the listeners are
        // attached to the bound views.
        ButterKnife.bind(this);
        initView();
        setViewChangeListener();
    }

    private void initView(){
        mBank = (BackCardListActivity.BANK) getIntent().getSerializableExtra("type");
    }

    private void setViewChangeListener(){
        // throttleFirst passes the first click and drops further clicks for the next 2 seconds, so
        // a quick double tap submits only once.
        RxView.clicks(confirmBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe((aVoid) -> {
                   if (isChecked()){
                       addBackCard();
                   }
                });
        RxView.clicks(depositBankLayout)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe((aVoid) -> {
                    getBackList();
                });
        RxView.clicks(verificationCodeBtn)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe((n)->{
                    // The phone number is read from the field at click time, not taken from the
                    // text watcher below.
                    getVerificationCode(phoneEditText.getText().toString());
                });
        // Enables the code button only for an 11-character number that ValidateUtils accepts, and
        // any other length disables it. An 11-character number that fails validation shows a toast
        // and leaves the button's state unchanged.
        RxTextView.afterTextChangeEvents(phoneEditText)
                .subscribe((n) -> {
                    if (n.editable().length() == 11){
                        if (ValidateUtils.isPhoneNumber(phoneEditText.getText().toString())){
                            verificationCodeBtn.setEnabled(true);
                        }else{
                            ToastUtils.showToast("手机格式不正确");
                        }
                    }else {
                        verificationCodeBtn.setEnabled(false);
                    }
                });

        defaultSwitchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mMap.put("isdefault", "1");
                }else{
                    mMap.put("isdefault", "0");
                }
            }
        });

        // Styles characters 2 through 7 of the text view's current text in yellow without
        // underline, so that text must be at least 8 characters long or setSpan throws.
        // LinkMovementMethod is what lets a ClickableSpan receive touches, and the transparent
        // highlight colour hides the tap flash.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(addVerStatusTextView.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(AddBackCardActivity.this,R.color.yellow));
                ds.setUnderlineText(false);
            }
        };
        addVerStatusTextView.setHighlightColor(Color.TRANSPARENT);
        stringBuilder.setSpan(clickableSpan,2,8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addVerStatusTextView.setMovementMethod(LinkMovementMethod.getInstance());
        addVerStatusTextView.setText(stringBuilder);
    }

    /**
     * Checks the fields in on-screen order and toasts only the first empty one. It returns true
     * only when every field has text and the checkbox is ticked. The fields are tested for
     * emptiness only, not for format.
     */
    private boolean isChecked() {
        boolean isChecked = false;
        if (TextUtils.isEmpty(loanAmountEditText.getText().toString())){
            ToastUtils.showToast("请输入持卡人姓名");
        }else if (TextUtils.isEmpty(depositBankTextView.getText().toString())){
            ToastUtils.showToast("请选择开户行");
        }else if (TextUtils.isEmpty(numberEditText.getText().toString())){
            ToastUtils.showToast("请输入卡号");
        }else if (TextUtils.isEmpty(identityNumberTextView.getText().toString())){
          ToastUtils.showToast("请输入身份证号");
        }else if (TextUtils.isEmpty(phoneEditText.getText().toString())){
            ToastUtils.showToast("请输入手机号");
        }else if (TextUtils.isEmpty(verificationCodeTextView.getText().toString())){
            ToastUtils.showToast("请输入验证码");
        }else if (!addCheckBox.isChecked()){
            ToastUtils.showToast("请勾选用户协议");
        }else{
            isChecked = true;
        }
        return isChecked;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker leaves the bank text and
        // codestr untouched.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case BACK_DEPOSIT:
                    // The picker returns a Bankcard under "data". Its full name is shown, and its
                    // code goes into mMap as codestr for the add request.
                    Bankcard backCard = (Bankcard) data.getSerializableExtra("data");
                    depositBankTextView.setText(backCard.getFullname());
                    mMap.put("codestr", backCard.getCodestr());
                    break;
            }
        }
    }

    /**
     * Requests an SMS code of the bind-bankcard type for the given phone. The call runs on an IO
     * thread and its result is delivered on the main thread.
     */
    private void getVerificationCode(String phone){
        ServiceFactory.getMainIns()
                .getSmsCode(phone, IcelandConfig.SMS_TYPE.BIND_BANKCARD.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(AddBackCardActivity.this.getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // A successful send leaves the code button enabled.
                        verificationCodeBtn.setEnabled(true);
                    }
                });
    }

    /**
     * Fetches the bank list first and opens the picker only after it arrives, passing the list as
     * a Serializable extra. The runtime list type must be Serializable or the cast fails. If the
     * request errors, its message is toasted and no picker opens.
     */
    private void getBackList(){
        ServiceFactory.getMainIns()
                .getBankList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<Bankcard>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<List<Bankcard>> listHttpResult) {
                        Intent intent = new Intent(AddBackCardActivity.this,DepositBankActivity.class);
                        intent.putExtra("data", (Serializable) listHttpResult.getData());
                        intent.putExtra("title", "开户行");
                        startActivityForResult(intent,BACK_DEPOSIT);
                    }
                });
    }

    /**
     * Copies the current field values into mMap just before sending, so earlier entries such as
     * codestr and isdefault travel with them. Only the holder name is trimmed.
     */
    private void addBackCard(){
        mMap.put("realname", loanAmountEditText.getText().toString().trim());
        mMap.put("phone",phoneEditText.getText().toString());
        mMap.put("idcardno", identityNumberTextView.getText().toString());
        mMap.put("cardno", numberEditText.getText().toString());
        mMap.put("vercode", verificationCodeTextView.getText().toString());
        ServiceFactory.getMainIns()
                .addBankcard(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Bankcard>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<Bankcard> bankcardHttpResult) {
                        // Both SELECT and ADD return the new card under "data" with RESULT_OK, and
                        // any other mode sets no result. The activity finishes in every case once
                        // a response arrives, but it stays open on error.
                        if (mBank == BackCardListActivity.BANK.SELECT){
                            Intent intent = new Intent();
                            intent.putExtra("data", bankcardHttpResult.getData());
                            AddBackCardActivity.this.setResult(RESULT_OK,intent);
                        }else if(mBank == BackCardListActivity.BANK.ADD){
                               Intent intent = new Intent();
                               intent.putExtra("data", bankcardHttpResult.getData());
                               AddBackCardActivity.this.setResult(RESULT_OK,intent);
                        }
                        AddBackCardActivity.this.finish();
                    }
                });
    }

}

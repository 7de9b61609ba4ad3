/*
 * Runs a password-reset screen. Four text fields feed change listeners that store the entered
 * phone number, code and passwords and set one readiness flag per field; each listener then
 * recomputes whether the confirm button is enabled. The validate button requests an SMS code for
 * the stored phone number. The confirm button, or the keyboard action on the confirm-password
 * field, checks that both passwords match before sending the reset request. Network calls run on
 * the io scheduler and report back on the main thread, and the screen closes once the reset
 * returns a result.
 */
package com.calsalia.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalia.IcelandConfig;
import com.calsalia.R;
import com.calsalia.Utils.MD5;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.Utils.Utils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.view.CountdownButton;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivity extends AppCompatActivity {


    @BindView(R.id.forget_validate_btn)
    CountdownButton     forgetValidateBtn;
    @BindView(R.id.forget_mobile)
    ClearAbleEditText   forgetMobile;
    @BindView(R.id.forget_code_et)
    ClearAbleEditText   forgetCodeEt;
    @BindView(R.id.forget_pwd)
    ClearAbleEditText   forgetPwd;
    @BindView(R.id.forget_confirm_password)
    ClearAbleEditText   forgetConfirmPassword;
    @BindView(R.id.forget_confirm)
    Button              mConfirmBtn;
    @BindView(R.id.register_protocol)
    TextView registerProtocol;

    /**
     * Readiness flags, one per input field. All four must be true for enableLoginButton to enable
     * the confirm button and for the click and editor-action streams to pass their filters.
     */
    private boolean mHaveConfirmPassword;
    private boolean mHaveNewPassword;
    private boolean mHaveMobile;
    private boolean mHaveValidate;

    /**
     * Last accepted values from the text listeners. Each is overwritten only when its field meets
     * its rule, so a field that gets shorter keeps its older value while its flag turns false.
     */
    private String phone;
    private String code;
    private String newPass;
    private String confirmPass;
    @BindView(R.id.back_imageView)
    ImageView backImageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passwords);
        // Binding must happen before initView, because the Rx streams set up there read the bound
        // view fields.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        //点击确定按钮
        RxView
                .clicks(mConfirmBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(avoid -> mHaveMobile && mHaveValidate && mHaveNewPassword && mHaveConfirmPassword)
                .subscribe(aVoid -> {
                    forgetPasswordAction();
                });
        //点击验证码
        RxView
                .clicks(forgetValidateBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    getSmsCode();
                });
        //手机号
        RxTextView.afterTextChangeEvents(forgetMobile)
                .subscribe(textViewAfterTextChangeEvent -> {
                    // The phone check runs only at exactly 11 characters. For example, typing the
                    // tenth digit keeps the validate button disabled with no toast, and the
                    // eleventh runs Utils.isPhoneNumber.
                    if (textViewAfterTextChangeEvent.editable().length() == 11) {
                        if (Utils.isPhoneNumber(forgetMobile.getText().toString())) {
                            phone = textViewAfterTextChangeEvent.editable().toString();
                            forgetValidateBtn.setEnabled(true);
                            mHaveMobile = true;
                        } else {
                            ToastUtils.showToast("\u624b\u673a\u683c\u5f0f\u4e0d\u6b63\u786e");
                            mHaveMobile = false;
                        }
                        enableLoginButton();
                    } else {
                        forgetValidateBtn.setEnabled(false);
                        mHaveMobile = false;
                        enableLoginButton();
                    }
                });
        //验证码
        RxTextView.afterTextChangeEvents(forgetCodeEt)
                .subscribe(textViewAfterTextChangeEvent -> {
                    // A code counts as present once it has six or more characters (length greater
                    // than 5). The same threshold applies to both password fields below.
                    if (textViewAfterTextChangeEvent.editable().length() > 5) {
                        code = textViewAfterTextChangeEvent.editable().toString();
                        mHaveValidate = true;
                    } else {
                        mHaveValidate = false;
                    }
                    enableLoginButton();
                });
        RxTextView.afterTextChangeEvents(forgetPwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(textViewAfterTextChangeEvent -> {
                    if (textViewAfterTextChangeEvent.editable().length() > 5) {
                        newPass = textViewAfterTextChangeEvent.editable().toString();
                        mHaveNewPassword = true;
                    } else {
                        mHaveNewPassword = false;
                    }
                    enableLoginButton();
                });
        RxTextView.afterTextChangeEvents(forgetConfirmPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(textViewAfterTextChangeEvent -> {
                    if (textViewAfterTextChangeEvent.editable().length() > 5) {
                        confirmPass = textViewAfterTextChangeEvent.editable().toString();
                        mHaveConfirmPassword = true;
                    } else {
                        mHaveConfirmPassword = false;
                    }
                    enableLoginButton();
                });

        // Pressing the keyboard action on the confirm-password field submits through the same
        // readiness filter, but without the two-second throttle that guards the button.
        RxTextView.editorActions(forgetConfirmPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> mHaveMobile && mHaveValidate && mHaveNewPassword && mHaveConfirmPassword)
                .subscribe(aVoid -> {
                    forgetPasswordAction();

                });

    }


    /**
     * Called after every field change so the button state follows the four flags. It does not
     * compare the passwords; that happens only at submit time.
     */
    private void enableLoginButton() {

        if (mHaveMobile
                && mHaveNewPassword
                && mHaveValidate
                && mHaveConfirmPassword) {
            mConfirmBtn.setEnabled(true);
        } else {
            mConfirmBtn.setEnabled(false);
        }

    }

    private void forgetPasswordAction() {
        // A mismatch shows a toast and sends nothing, leaving both fields as typed.
        if (newPass.equals(confirmPass)) {
            resetPass();
        } else {
            ToastUtils.showToast("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4");
        }
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        // Uses the phone stored by the mobile listener, which is set only after a valid
        // 11-character number was seen. Both onError and onNext set the validate button enabled,
        // so another request can be made; onError also shows the exception message.
        ServiceFactory.getMainIns()
                .getSmsCode(phone, IcelandConfig.SMS_TYPE.FORGOT_PWD.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ForgetPasswordActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
                        forgetValidateBtn.setEnabled(true);
                    }
                    @Override
                    public void onNext(HttpResult httpResult) {
                        forgetValidateBtn.setEnabled(true);
                    }
                });
    }

    /**
     * 重置密码
     */
    private void resetPass() {
        // Sends the phone, the code and the MD5 hash of the confirm password, which at this point
        // equals newPass. The screen closes on onNext, while an error only shows a toast and keeps
        // the inputs for another try.
        ServiceFactory.getMainIns()
                .forgetPassword(phone, code, MD5.getMD5(confirmPass), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ForgetPasswordActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onNext(HttpResult httpResult) {
                        finish();
                    }
                });

    }


    /**
     * The back image closes the screen without sending anything.
     */
    @OnClick(R.id.back_imageView)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Runs the sign-in screen. Phone login by SMS code or password, phone registration, password
 * reset, and QQ or WeChat authorization each move through a chain of bottom sheets built from
 * layouts inflated once in initView. Text-change listeners enable each step's button and copy the
 * phone number into shared fields, and throttled click handlers check the input before calling the
 * remote service. The fields phoneNumber, vercodeLogin, loginmethod, logintype, loginpass and the
 * third-party profile values carry state from one sheet to the next, so each request reads
 * whatever earlier steps left there. A response with an account is saved to SharedHelper and the
 * activity finishes with RESULT_OK; a response reporting no account opens the registration sheet.
 */
package com.calsalia.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.AppValidationMgr;
import com.calsalia.Utils.MD5;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.account.entity.LoginEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.PasswordInputEdt;
import com.calsalia.widget.CountDownButton;
import com.calsalia.widget.StatusBarUtil;
import com.calsalia.widget.dialog.AlertDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//登录页面
public class Login6Activity extends BaseActivity {


    private static final String TAG = "CodeLoginActivity";
    /**
     * Each of these sheet views is inflated once in initView and passed to every dialog that shows
     * it, so text typed into its inputs stays there when the same sheet is opened again.
     */
    private View viewPhoneLogin;//手机号登录
    private View viewPhoneLoginCode;//手机号验证码登录
    private View viewPhoneLoginPwd;//手机密码登录
    private View viewPhoneRegister;//手机号注册
    private View viewPhoneRegisterCode;//注册时，发送验证码
    private View viewPhoneForGetPwd;//忘记密码
    private View viewPhoneForGetPwdNew;//忘记密码--新密码

    private TextView phoneLoginBtn;//短信登录
    private XEditText phoneLoginEv;//输入手机号登录

    private TextView codePhoneTv;//验证码发向yi那
    private CountDownButton codeLoginCdBtn;//发送验证码
    private PasswordInputEdt codeLoginPiet;//输入验证码
    private TextView codeLoginBtn;//验证码短信登录

    private XEditText phoneLoginPwdEt;//已有手机号，登录页面显示
    private TextView phonePwdLoginBtn;//已有手机号时，密码登录
    private XEditText phonePwdLoginPswdEt;

    /**
     * The fields marked with BindView are filled by ButterKnife.bind in onCreate and stay null
     * until that call.
     */
    @BindView(R.id.qqlogin_iv)
    ImageView qqloginIv;//qq登录
    @BindView(R.id.wxlogin_iv)
    ImageView wxloginIv;//微信登录
    @BindView(R.id.phone_login_tv)
    TextView phoneLoginTv;//跳转到手机号登录
    @BindView(R.id.login_register_iv)
    ImageView loginRegisterIv;//注册
    @BindView(R.id.login_back)
    ImageView loginBack;//登录页面，左上角返回按钮
    @BindView(R.id.login_log_iv)
    ImageView loginLogIv;
    @BindView(R.id.login_log_type_iv)
    ImageView loginLogTypeIv;


    //未注册的手机号，登陆时，进入注册页面
    private TextView loginRegisterPhoneBtn;//获取短信--手机号快捷登录
    private XEditText loginRegisterPhoneEt;//已有手机号，登录页面显示
    //注册时，发送验证码弹窗
    private TextView codeRegisterTv;//验证码发向yi那
    private TextView codeRegisterBtn;//验证码短信验证
    private PasswordInputEdt codeRegisterPiet;//输入验证码
    private CountDownButton codeRegisterCdBtn;//倒计时再次获取是秒
    //注册时，输入密码弹框
    private XEditText phoneLoginSetPswdEt;//登录或注册，输入密码
    private XEditText phoneLoginPphoneEt;//选填填写邀请人手机号
    private TextView loginRegisterBtn;//注册或登录
    private View dialogLoginRegisterPwd;//注册，设置密码页面


    //忘记密码弹窗
    private TextView phoneLoginForgetPswdBtn;//确定
    private XEditText phoneLoginForgetPwdEt;//忘记密码时，显示已有手机号
    private CountDownButton phoneLoginForgetPwdCodeCdBtn;//发送验证码
    private XEditText phoneCodeLoginForgetPswdEt;//输入验证码

    //忘记密码新密码弹窗
    private TextView phoneLoginForgetPswdNewBtn;//确定
    private XEditText phoneCodeLoginForgetPswdNewEt;//新密码
    private XEditText phoneCodeLoginForgetPswdNew1Et;//重复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login6);
        // Binding has to happen before initView, because initView and btnOnClick attach listeners
        // to the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(mContext);
        initView();
        // The register icon skips the phone-login sheet and opens the registration sheet directly,
        // with the same logo swap that phoneLoginTv does.
        loginRegisterIv.setOnClickListener(view -> registerDowm());
    }

    /**
     * Inflates all sheet layouts, finds their child views, and attaches the input listeners that
     * gate each step's button. It then wires the click handlers, so every view reference must be
     * set before the last call.
     */
    private void initView() {
        loginLogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            }
        });
        // Inflated with a null parent; the dialog built later supplies the container, and the same
        // instance is reused on every opening.
        viewPhoneLogin = getLayoutInflater().inflate(R.layout.dialog_login_phone, null);
        viewPhoneLoginCode = getLayoutInflater().inflate(R.layout.dialog_login_code, null);
        viewPhoneLoginPwd = getLayoutInflater().inflate(R.layout.dialog_login_pwd, null);
        viewPhoneRegister = getLayoutInflater().inflate(R.layout.dialog_login_register, null);
        viewPhoneRegisterCode = getLayoutInflater().inflate(R.layout.dialog_login_register_code, null);
        dialogLoginRegisterPwd = getLayoutInflater().inflate(R.layout.dialog_login_register_pwd, null);
        viewPhoneForGetPwd = getLayoutInflater().inflate(R.layout.dialog_login_forget_pwd, null);
        viewPhoneForGetPwdNew = getLayoutInflater().inflate(R.layout.dialog_login_forget_pwd_new, null);

        phoneLoginBtn = viewPhoneLogin.findViewById(R.id.phone_login_btn);
        phoneLoginEv = viewPhoneLogin.findViewById(R.id.phone_login_et);

        codePhoneTv = viewPhoneLoginCode.findViewById(R.id.code_login_tv);
        codeLoginCdBtn = viewPhoneLoginCode.findViewById(R.id.code_login_cd_btn);
        codeLoginPiet = viewPhoneLoginCode.findViewById(R.id.code_login_piet);
        codeLoginBtn = viewPhoneLoginCode.findViewById(R.id.code_login_btn);
        // The code-input widget reports the finished code here, which is stored in the shared
        // vercodeLogin that postLogin sends, and the login button is unlocked.
        codeLoginPiet.setOnInputOverListener(vercode -> {
            vercodeLogin = vercode;
            codeLoginBtn.setSelected(true);
            codeLoginBtn.setEnabled(true);
        });

        phoneLoginPwdEt = viewPhoneLoginPwd.findViewById(R.id.phone_login_pwd_et);
        phonePwdLoginBtn = viewPhoneLoginPwd.findViewById(R.id.phone_pwd_login_btn);
        phonePwdLoginPswdEt = viewPhoneLoginPwd.findViewById(R.id.phone_pwd_login_pswd_et);

        phoneLoginTv.setOnClickListener(view -> {
            loginLogIv.setImageResource(R.drawable.image_app_not_logged);
            loginLogTypeIv.setImageResource(R.drawable.image_not_logged_in);
            phoneLogin();
        });

        loginRegisterPhoneEt = viewPhoneRegister.findViewById(R.id.login_register_phone_et);
        loginRegisterPhoneBtn = viewPhoneRegister.findViewById(R.id.login_register_phone_btn);

        codeRegisterTv = viewPhoneRegisterCode.findViewById(R.id.code_register_tv);
        codeRegisterPiet = viewPhoneRegisterCode.findViewById(R.id.code_register_piet);
        codeRegisterBtn = viewPhoneRegisterCode.findViewById(R.id.code_register_btn);
        codeRegisterCdBtn = viewPhoneRegisterCode.findViewById(R.id.code_register_cd_btn);
        // The registration code goes into the same vercodeLogin field, which verifyCode and
        // postRegister later read.
        codeRegisterPiet.setOnInputOverListener(vercode -> {
            vercodeLogin = vercode;
            codeRegisterBtn.setSelected(true);
            codeRegisterBtn.setEnabled(true);
        });

        phoneLoginForgetPwdEt = viewPhoneForGetPwd.findViewById(R.id.phone_login_forget_pwd_et);
        phoneCodeLoginForgetPswdEt = viewPhoneForGetPwd.findViewById(R.id.phone_code_login_forget_pswd_et);
        phoneLoginForgetPswdBtn = viewPhoneForGetPwd.findViewById(R.id.phone_login_forget_pswd_btn);
        phoneLoginForgetPwdCodeCdBtn = viewPhoneForGetPwd.findViewById(R.id.phone_login_forget_pwd_code_cd_btn);

        phoneCodeLoginForgetPswdNewEt = viewPhoneForGetPwdNew.findViewById(R.id.phone_code_login_forget_pswd_new_et);
        phoneCodeLoginForgetPswdNew1Et = viewPhoneForGetPwdNew.findViewById(R.id.phone_code_login_forget_pswd_new1_et);
        phoneLoginForgetPswdNewBtn = viewPhoneForGetPwdNew.findViewById(R.id.phone_login_forget_pswd__new_btn);

        phoneLoginSetPswdEt = dialogLoginRegisterPwd.findViewById(R.id.phone_login_set_pswd_et);
        phoneLoginPphoneEt = dialogLoginRegisterPwd.findViewById(R.id.phone_login_pphone_et);
        loginRegisterBtn = dialogLoginRegisterPwd.findViewById(R.id.login_register_btn);

        // Thresholds are minimum lengths: 6 characters for passwords, 11 for phone numbers, and 4
        // for the reset code. The 11-length calls also copy the text into phoneNumber on every
        // change.
        isType(phonePwdLoginPswdEt, phonePwdLoginBtn, 6);
        isType(phoneLoginEv, phoneLoginBtn, 11);
        isType(loginRegisterPhoneEt, loginRegisterPhoneBtn, 11);
        isType(phoneCodeLoginForgetPswdEt, phoneLoginForgetPswdBtn, 4);
        isType(phoneCodeLoginForgetPswdNew1Et, phoneLoginForgetPswdNewBtn, 6);
        isType(phoneLoginSetPswdEt, loginRegisterBtn, 6);

        // Unlike isType, this listener also checks the number format, and it writes phoneNumber
        // only when all 11 characters form a valid mobile number. Any other length locks the code
        // button again.
        RxTextView.afterTextChangeEvents(phoneLoginForgetPwdEt).subscribe(textViewAfterTextChangeEvent -> {
            if (textViewAfterTextChangeEvent.editable().length() == 11) {
                if (AppValidationMgr.isMobile(textViewAfterTextChangeEvent.editable())) {
                    phoneNumber = phoneLoginForgetPwdEt.getText().toString();
                    //获取验证码按钮可用
                    phoneLoginForgetPwdCodeCdBtn.setBackgroundResource(R.drawable.bg_login_code_on);
                    phoneLoginForgetPwdCodeCdBtn.setTextColor(getResources().getColor(R.color.theme));
                    phoneLoginForgetPwdCodeCdBtn.setEnabled(true);
                } else {
                    Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                }
            } else {
                phoneLoginForgetPwdCodeCdBtn.setBackgroundResource(R.drawable.bg_login_code);
                phoneLoginForgetPwdCodeCdBtn.setTextColor(getResources().getColor(R.color.gray));
                phoneLoginForgetPwdCodeCdBtn.setEnabled(false);
            }
        });
        // Called last because every handler it subscribes needs the views found above to be
        // non-null.
        btnOnClick();
    }

    /**
     * Shows the phone-number sheet sliding from the bottom; its links open the password-login and
     * registration sheets on top of it.
     */
    private void phoneLogin() {
        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneLogin)
                .setOnClicklisenter(R.id.pwd_login_tv, view -> pwdLogin())//跳转密码登录
                .setOnClicklisenter(R.id.register_tv, view -> register()) //跳转注册
                .fullWith(true)
                .setCancelAble(false)
                .fromBottom(true)
                .backgroundLight(0)
                .show();
        // Closing the sheet restores the logo images that the phoneLoginTv click replaced.
        builder.setOnClickLisenter(R.id.back_iv, view -> {
            builder.dismiss();
            loginLogIv.setImageResource(R.drawable.image_app_sign_in_icon);
            loginLogTypeIv.setImageResource(R.drawable.image_app_slogan);
        });
    }

    /**
     * Opened from getSmsCode after the first code has been sent, so the countdown starts at once,
     * and the text shows the number the code went to.
     */
    private void loginCode() {
        codeLoginCdBtn.startCountDown();
        codePhoneTv.setText("验证码已发送到:" + phoneNumber);
        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneLoginCode)
                .setOnClicklisenter(R.id.code_login_cd_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        codeLoginCdBtn.startCountDown();
                        // The resend passes an empty first argument, so getSmsCode's success
                        // branch opens no new sheet and this one stays on screen; type 0 is the
                        // same code type that isLoginPhone requests.
                        getSmsCode("", 0);
                    }
                })
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0)
                .show();
        builder.setOnClickLisenter(R.id.back_iv, view -> {
            builder.dismiss();
        });
    }

    /**
     * Prefills the phone field from phoneNumber, because that field has no isType listener and the
     * password button reads the number straight from it.
     */
    private void pwdLogin() {
        phoneLoginPwdEt.setText(phoneNumber);
        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneLoginPwd)
                .setOnClicklisenter(R.id.register_tv, view -> register())//跳转注册
                .setOnClicklisenter(R.id.log_pwd_forget_tv, view -> forGetPwd()) //跳转忘记密码
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0)
                .show();
        // The pwd_login_tv link inside this sheet only closes it, returning to the phone sheet
        // underneath.
        builder.setOnClickLisenter(R.id.pwd_login_tv, view -> builder.dismiss());
        builder.setOnClickLisenter(R.id.back_iv, view -> {
            builder.dismiss();
        });
    }

    /**
     * Opened from the login sheets, or when the server reports no account for the number; the
     * phone field is prefilled from phoneNumber.
     */
    private void register() {
        loginRegisterPhoneEt.setText(phoneNumber);
        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneRegister)
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0)
                .show();
        builder.setOnClickLisenter(R.id.back_iv, view -> {
            builder.dismiss();
        });
    }

    /**
     * Same registration sheet as register, but shown from the bottom as the first sheet, so it
     * swaps the logo images on open and restores them on close.
     */
    private void registerDowm() {
        loginLogIv.setImageResource(R.drawable.image_app_not_logged);
        loginLogTypeIv.setImageResource(R.drawable.image_not_logged_in);
        loginRegisterPhoneEt.setText(phoneNumber);
        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneRegister)
                .fullWith(true)
                .setCancelAble(false)
                .fromBottom(true)
                .backgroundLight(0)
                .show();
        builder.setOnClickLisenter(R.id.back_iv, view -> {
            builder.dismiss();
            loginLogIv.setImageResource(R.drawable.image_app_sign_in_icon);
            loginLogTypeIv.setImageResource(R.drawable.image_app_slogan);
        });
    }

    /**
     * Opened from getSmsCode after the type 1 code was sent for registration; the resend below
     * uses the same type without opening another sheet.
     */
    private void registerCode() {
        codeRegisterTv.setText("验证码已发送到：" + phoneNumber);
        codeRegisterCdBtn.startCountDown();
        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneRegisterCode)
                .setOnClicklisenter(R.id.code_register_cd_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        codeRegisterCdBtn.startCountDown();
                        getSmsCode("", 1);
                    }
                })
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0)
                .show();
        builder.setOnClickLisenter(R.id.back_iv, view -> {
            builder.dismiss();
        });
    }

    /**
     * Reached from verifyCode's success branch for any type other than "forget", and shows the
     * password and optional inviter inputs that loginRegisterBtn submits.
     */
    private void registerPwd() {
        codeRegisterCdBtn.startCountDown();
        AlertDialog builderRegPwd = new AlertDialog.Builder(mContext)
                .setContentView(dialogLoginRegisterPwd)
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0)
                .show();
        builderRegPwd.setOnClickLisenter(R.id.back_iv, view -> {
            builderRegPwd.dismiss();
        });
    }

    /**
     * Kept as a field, rather than a local, so resetPass can close the reset sheet after the new
     * password is saved.
     */
    AlertDialog builderForGet;

    /**
     * The phone field is prefilled, and its listener enables the code button once it holds 11
     * valid digits; a shorter saved number leaves the button disabled.
     */
    private void forGetPwd() {
        phoneLoginForgetPwdEt.setText(phoneNumber);
        builderForGet = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneForGetPwd)
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0)
                .show();
        builderForGet.setOnClickLisenter(R.id.back_iv, view -> {
            builderForGet.dismiss();
        });
    }

    /**
     * Also a field, so that resetPass can close it together with the first reset sheet.
     */
    AlertDialog builderFoegetNew;

    /**
     * The new-password button is gated by the length of the repeat field only; the match between
     * both fields is checked on click.
     */
    private void forGetPwdNew() {//忘记密码--新密码
        phoneLoginForgetPwdEt.setText(phoneNumber);
        builderFoegetNew = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneForGetPwdNew)
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0)
                .show();
        builderFoegetNew.setOnClickLisenter(R.id.back_iv, view -> {
            builderFoegetNew.dismiss();
        });
    }

    /**
     * Subscribes to every text change of edt. The button is on and selected when the length is at
     * least num, otherwise off; for example, with num 11 a 10-digit entry keeps it disabled and
     * the eleventh digit enables it.
     */
    private void isType(EditText edt, TextView tv, int num) {
        RxTextView.afterTextChangeEvents(edt).subscribe(textViewAfterTextChangeEvent -> {
            int length = textViewAfterTextChangeEvent.editable().length();
            if (length >= num) {
                tv.setSelected(true);
                tv.setEnabled(true);
            } else {
                tv.setSelected(false);
                tv.setEnabled(false);
            }
            // Only the phone inputs use 11, so this copies whatever those fields hold into
            // phoneNumber, even before it is complete or valid.
            if (num == 11) {
                phoneNumber = edt.getText().toString();
            }
        });
    }

    /**
     * Each RxView handler uses throttleFirst over 2 seconds: the first tap passes and further taps
     * are dropped until the window ends, so taps at 0 s, 1 s and 2.5 s give two actions.
     */
    private void btnOnClick() {//点击事件

        //手机号登录
        RxView.clicks(phoneLoginBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // phoneNumber holds the last text of an 11-length field, so the format check runs here
            // again before the account lookup.
            if (AppValidationMgr.isMobile(phoneNumber)) {
                isLoginPhone();
            } else {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        });
        //验证码登录
        RxView.clicks(codeLoginBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The code login sends method "1" and type "0"; loginpass keeps its earlier value and
            // is hashed into the request too.
            if (!TextUtils.isEmpty(vercodeLogin)) {
                loginmethod = "1";
                logintype = "0";
                postLogin();
            } else {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            }
        });

        //已有手机号登录
        RxView.clicks(phonePwdLoginBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The number is read from this sheet's own field and replaces the shared phoneNumber,
            // because a changed number would not pass through isType here.
            phoneNumber = phoneLoginPwdEt.getText().toString();
            if (AppValidationMgr.isMobile(phoneNumber)) {
                loginpass = phonePwdLoginPswdEt.getText().toString();
                // A password containing Chinese characters is refused before anything is sent; the
                // length of at least 6 is already guaranteed by the button gating.
                if (!AppValidationMgr.isZh(loginpass)) {
                    loginmethod = "0";
                    logintype = "0";
                    postLogin();
                } else {
                    Toast.makeText(mContext, "密码不可以包含中文", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            }
        });
        //qq登录
        RxView.clicks(qqloginIv).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // logintype is set after the call that starts authorization; onComplete later sends it
            // through postLogin, and postRegister sends it as registertype when a uid exists.
            authorization(SHARE_MEDIA.QQ);
            logintype = "1";
        });
        //微信登录
        RxView.clicks(wxloginIv).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            authorization(SHARE_MEDIA.WEIXIN);
            logintype = "2";
        });

        //注册--点击获取验证码
        RxView.clicks(loginRegisterPhoneBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // A valid number asks for a type 1 code with the "register" tag, so success opens the
            // code sheet through registerCode.
            if (AppValidationMgr.isMobile(phoneNumber)) {
                getSmsCode("register", 1);
            } else {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        });

        //验证验证码
        RxView.clicks(codeRegisterBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> verifyCode("register"));

        //手机号注册
        RxView.clicks(loginRegisterBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The password must contain no Chinese characters. The optional inviter number is sent
            // as "0" when left empty, and must pass the mobile check when filled.
            String registerpass = phoneLoginSetPswdEt.getText().toString();
            String pphone = "0";
            if (AppValidationMgr.isZh(registerpass)) {
                Toast.makeText(mContext, "密码不可以包含中文", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!TextUtils.isEmpty(phoneLoginPphoneEt.getText().toString())) {
                pphone = phoneLoginPphoneEt.getText().toString();
                if (!AppValidationMgr.isMobile(pphone)) {
                    Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            postRegister(registerpass, pphone);
        });
        //忘记密码--点击获取验证码
        phoneLoginForgetPwdCodeCdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts on click, before the request result is known, and type 2 is
                // the code type used for the reset flow.
                phoneLoginForgetPwdCodeCdBtn.startCountDown();
                getSmsCode("", 2);
            }
        });

        //忘记密码--验证验证码
        RxView.clicks(phoneLoginForgetPswdBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The reset code comes from a plain text field rather than the code-input widget, so
            // it is copied into vercodeLogin before the shared verifyCode reads it.
            vercodeLogin = phoneCodeLoginForgetPswdEt.getText().toString();
            verifyCode("forget");
        });

        //忘记密码--设置新密码
        RxView.clicks(phoneLoginForgetPswdNewBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The two new-password fields must match exactly before resetPass is called with the
            // first one.
            if (!phoneCodeLoginForgetPswdNewEt.getText().toString().equals(phoneCodeLoginForgetPswdNew1Et.getText().toString())) {
                Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                resetPass(phoneCodeLoginForgetPswdNewEt.getText().toString());
            }
        });
    }

    /**
     * Builds the login request from the shared fields, so the caller must set loginmethod and
     * logintype first: "1" with the SMS code, "0" with the password, or "2" after third-party
     * authorization with uid. All eight keys are always sent.
     */
    private void postLogin() {
        Map<String, Object> map = new HashMap<>(8);
        map.put("phone", phoneNumber);
        map.put("devtype", "2");
        map.put("devtoken", "1234");
        map.put("loginmethod", loginmethod);
        map.put("logintype", logintype);
        // The password is sent only as its MD5 digest, matching postRegister and resetPass.
        map.put("loginpass", MD5.getMD5(loginpass));
        map.put("vercode", vercodeLogin);
        map.put("uid", uid);
        ServiceFactory.getMainIns().login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // The data is turned back into JSON and read as a plain map only to get
                        // the hasaccount flag.
                        String json = new Gson().toJson(httpResult.getData());
                        HashMap<String, Object> map = new Gson().fromJson(json, HashMap.class);
                        String hasaccount = map.get("hasaccount").toString();
                        // Gson reads JSON numbers in an untyped map as Double, so a numeric 0
                        // arrives as "0.0"; both spellings mean no account and open the
                        // registration sheet.
                        if ("0".equals(hasaccount) || "0.0".equals(hasaccount)) {
                            register();
                        } else {
                            // The same JSON is parsed again as LoginEntity, and its fields are
                            // stored before the activity returns RESULT_OK to its caller and
                            // closes.
                            LoginEntity loginEntity = new Gson().fromJson(json, LoginEntity.class);
                            SharedHelper sharedHelper = new SharedHelper();
                            sharedHelper.putSharedIsLogin(true);
                            sharedHelper.putSharedUserId("" + loginEntity.getId());
                            sharedHelper.putSharedUserUuid(loginEntity.getUniid());
                            sharedHelper.putSharedUserName(loginEntity.getNickname());
                            sharedHelper.putSharedUserTel(loginEntity.getPhone());
                            sharedHelper.putSharedUserHead(loginEntity.getHeadpic());
                            sharedHelper.putSharedClean(loginEntity.getCleanstatus() + "");
                            sharedHelper.putSharedVersion(loginEntity.getVerstatus() + "");
                            sharedHelper.putSharedLeftAmount(loginEntity.getLeftamount());
                            sharedHelper.putSharedHeadPic(loginEntity.getHeadpic());
                            sharedHelper.putSharedToken(loginEntity.getToken());
                            Intent intentMain = new Intent();
                            setResult(Activity.RESULT_OK, intentMain);
                            finish();
                        }
                    }
                });
    }

    /**
     * Sends phoneNumber and the verified code left in vercodeLogin with the hashed password; the
     * third-party profile fields are added only when authorization stored a uid.
     */
    private void postRegister(String loginpass, String pphone) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("phone", phoneNumber);
        map.put("loginpass", MD5.getMD5(loginpass));
        map.put("pphone", pphone);
        map.put("vercode", vercodeLogin);
        //第三方注册时，传一下 logintype
        // A third-party type only goes with a third-party uid, not after a cancelled authorization.
        map.put("registertype", TextUtils.isEmpty(uid) ? "0" : logintype);
        // The profile fields are set in authorization's onComplete, so a phone-only registration
        // leaves uid empty and sends none of them.
        if (!TextUtils.isEmpty(uid)) {
            map.put("headpic", headpic);
            map.put("nickname", nickname);
            map.put("sex", sex);
            map.put("uid", uid);
        }
        ServiceFactory.getMainIns().register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // A successful registration is handled like a login: the account is saved
                        // to SharedHelper and the activity ends with RESULT_OK.
                        String json = new Gson().toJson(httpResult.getData());
                        LoginEntity loginEntity = new Gson().fromJson(json, LoginEntity.class);
                        SharedHelper sharedHelper = new SharedHelper();
                        sharedHelper.putSharedIsLogin(true);
                        sharedHelper.putSharedUserId("" + loginEntity.getId());
                        sharedHelper.putSharedUserUuid(loginEntity.getUniid());
                        sharedHelper.putSharedUserName(loginEntity.getNickname());
                        sharedHelper.putSharedUserTel(loginEntity.getPhone());
                        sharedHelper.putSharedUserHead(loginEntity.getHeadpic());
                        sharedHelper.putSharedClean(loginEntity.getCleanstatus() + "");
                        sharedHelper.putSharedVersion(loginEntity.getVerstatus() + "");
                        sharedHelper.putSharedLeftAmount(loginEntity.getLeftamount());
                        sharedHelper.putSharedHeadPic(loginEntity.getHeadpic());
                        sharedHelper.putSharedToken(loginEntity.getToken());
                        Intent intentMain = new Intent();
                        setResult(Activity.RESULT_OK, intentMain);
                        finish();
                    }
                });
    }

    /**
     * State shared by all flows: each step writes these values and the later request methods read
     * them. logintype starts at "0", the phone login type.
     */
    private String phoneNumber = "";
    private String loginmethod = "";
    private String logintype = "0";
    private String loginpass = "";
    private String vercodeLogin = "";
    private String uid = "";
    String sex = "", headpic = "", nickname = "";

    /**
     * Sends phoneNumber and codetype (0 login, 1 register, 2 reset, as the callers pass them).
     * loginType chooses the sheet opened on success: "login" opens loginCode, "register" opens
     * registerCode, and any other value, such as "", only shows the toast.
     */
    private void getSmsCode(String loginType, int codetype) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("phone", phoneNumber);
        map.put("type", codetype);
        ServiceFactory.getMainIns().getSmsCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        Toast.makeText(mContext, "已发送", Toast.LENGTH_SHORT).show();
                        // A resend with an empty tag skips both branches, so a sheet already on
                        // screen is not stacked a second time.
                        if ("login".equals(loginType)) {
                            loginCode();
                        } else if ("register".equals(loginType)) {
                            registerCode();
                        }
                    }
                });
    }

    /**
     * Checks the code in vercodeLogin for phoneNumber. On success "forget" goes to the
     * new-password sheet and every other type goes to the registration password sheet; on failure
     * the error message is shown and the user stays on the current sheet.
     */
    private void verifyCode(String type) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("phone", phoneNumber);
        map.put("vercode", vercodeLogin);
        ServiceFactory.getMainIns().verifyCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        Toast.makeText(mContext, "验证码验证成功", Toast.LENGTH_SHORT).show();
                        if ("forget".equals(type)) {
                            forGetPwdNew();
                        } else {
                            registerPwd();
                        }
                    }
                });
    }

    /**
     * Asks the server whether the number has an account before any code is sent, so an unknown
     * number goes straight to registration instead of receiving a login code.
     */
    private void isLoginPhone() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("phone", phoneNumber);
        map.put("logintype", 0);
        ServiceFactory.getMainIns().beforeLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // The same Gson Double rule applies here, which is why both "0" and "0.0"
                        // are accepted as no account.
                        String hasaccount = new Gson().fromJson(new Gson().toJson(httpResult.getData()), HashMap.class).get("hasaccount").toString();
                        if ("0".equals(hasaccount) || "0.0".equals(hasaccount)) {
                            register();
                        } else {
                            getSmsCode("login", 0);
                        }
                    }
                });
    }

    /**
     * Sends the reset code left in vercodeLogin, with passtype 1 and the MD5 of the new password,
     * for the number saved in phoneNumber.
     */
    private void resetPass(String newpass) {//忘记密码
        Map<String, Object> map = new HashMap<>(3);
        map.put("phone", phoneNumber);
        map.put("passtype", 1);
        map.put("vercode", vercodeLogin);
        map.put("newpass", MD5.getMD5(newpass));
        ServiceFactory.getMainIns().resetPass(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        Toast.makeText(mContext, "密码设置成功", Toast.LENGTH_LONG).show();
                        // Both reset sheets are closed by the fields saved when they opened,
                        // leaving the password-login sheet beneath them.
                        builderForGet.dismiss();
                        builderFoegetNew.dismiss();
                    }
                });
    }

    /**
     * **************************************  友盟  ***********************************************
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The authorization result comes back through this activity, so it is handed to
        // UMShareAPI, which then calls the listener set in authorization.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the chosen platform for the user's profile. Only onComplete continues the flow; errors
     * and cancellation are just logged, leaving the screen as it was.
     */
    private void authorization(SHARE_MEDIA share_media) {
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(mContext, "正在启动程序", Toast.LENGTH_SHORT).show();
            }

            /**
             * @param share_media 平台名称
             * @param action      行为序号，开发者用不上
             * @param map         登录回调的数据，用户名、头像等都保存在这里
             */
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                //登录--第三方登录
                loginmethod = "2";
                // The profile keys uid, name, gender and iconurl are stored for postRegister, and
                // uid also goes into postLogin.
                uid = map.get("uid");
                nickname = map.get("name");
                sex = map.get("gender");
                headpic = map.get("iconurl");
                // logintype already holds the platform value set by the click handler, so this
                // login is sent as method "2" with that type; a response without an account opens
                // the registration sheet, where the stored profile is reused.
                postLogin();
                Log.d(TAG, "onComplete 授权完成");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                Log.d(TAG, "onError 授权失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                Log.d(TAG, "onCancel 授权取消");
            }
        });
    }
}

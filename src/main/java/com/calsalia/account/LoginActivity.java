/*
 * Runs a step-by-step login and registration screen. Each step is a bottom dialog built on a view
 * that is inflated once and reused, and the steps pass state to each other through fields:
 * phoneNumber, vercodeLogin, uid, logintype and loginmethod. In the phone path, beforeLogin
 * decides between the register dialog and an SMS code that leads to postLogin. Registration and
 * password recovery both send a code, check it with verifyCode and then ask for a password.
 * Third-party sign-in fills uid through authorization before calling beforeLogin. Every successful
 * login or registration stores the account through SharedHelper and ends in connect, which
 * finishes the activity with RESULT_OK.
 */
package com.calsalia.account;

import android.content.Intent;
import android.net.Uri;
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
import com.calsalia.MyApplication;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses the inherited mContext as the context for every dialog, toast and the Umeng share setup.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "CodeLoginActivity";

    /**
     * These eight views are inflated once in initView, and each dialog method wraps the same view
     * in a new AlertDialog, so text typed earlier is still there when a dialog reopens unless the
     * method resets it with setText.
     */
    private View viewPhoneLogin;//手机号login 编辑页面
    private View viewPhoneLoginCode;//验证码login 编辑页面
    private View viewPhoneLoginPwd;//密码login 编辑页面
    private View viewPhoneRegister;//手机号register 编辑页面
    private View viewPhoneRegisterCode;//验证码register 编辑页面
    private View dialogLoginRegisterPwd;//密码register 编辑页面
    private View viewPhoneForGetPwd;//忘记密码 弹框页面
    private View viewPhoneForGetPwdNew;//设置新密码 页面
    /**
     * Written by isType for the two 11-digit phone fields, by the forget-password watcher and by
     * the password-login click. Every request sends it as "phone", so it must hold the intended
     * number before any request starts.
     */
    private String phoneNumber = "";//手机号
    /**
     * Set just before postLogin by the code-login and password-login clicks, and set to "2" when
     * third-party authorization completes.
     */
    private String loginmethod = "";//0 密码登录，1 验证码登录，2 第三方登录
    /**
     * The code-login click reads it: "0" gives loginmethod "1", and any other value gives "2".
     * postRegister also sends it as registertype when uid is non-empty.
     */
    private String logintype = "0";//0 手机号登陆 1 QQ 2 微信
    private String loginpass = "";//用户密码
    /**
     * Shared by the login code, register code and forgot-password steps. postLogin, postRegister,
     * verifyCode and resetPass all send its current value as "vercode".
     */
    private String vercodeLogin = "";//验证码
    private XEditText phoneLoginForgetPwdEt;
    private CountDownButton phoneLoginForgetPwdCodeCdBtn;
    private TextView phoneLoginForgetPswdBtn;
    private XEditText loginRegisterPhoneEt;
    private TextView loginRegisterPhoneBtn;
    private TextView phoneLoginForgetPswdNewBtn;
    private XEditText phonePwdLoginPswdEt;
    private TextView phonePwdLoginBtn;
    private XEditText phoneLoginSetPswdEt;
    private XEditText phoneLoginPphoneEt;
    private TextView loginRegisterBtn;
    private TextView phoneLoginBtn;
    private XEditText phoneLoginEv;
    private XEditText phoneLoginPwdEt;
    private XEditText phoneCodeLoginForgetPswdEt;
    private TextView codePhoneTv;
    private CountDownButton codeLoginCdBtn;
    private PasswordInputEdt codeLoginPiet;
    private TextView codeLoginBtn;
    private TextView codeRegisterBtn;
    private TextView codeRegisterTv;
    private CountDownButton codeRegisterCdBtn;
    private PasswordInputEdt codeRegisterPiet;
    private XEditText phoneCodeLoginForgetPswdNewEt;
    private XEditText phoneCodeLoginForgetPswdNew1Et;

    /**
     * Empty means no third-party account is involved. authorization fills it, and the back button
     * of the phone dialog clears it. Its emptiness picks the code-login button label in phoneLogin
     * and what postRegister sends.
     */
    private String uid = "";
    /**
     * Kept so that onDestroy can cancel a beforeLogin request that is still pending; the other
     * requests are not stored.
     */
    private Subscription beforeLoginSubscription;

    /**
     * Profile values from a completed third-party authorization. postRegister sends them only when
     * uid is non-empty.
     */
    String sex = "";
    String headpic = "";
    String nickname = "";
    /**
     * Held as fields rather than locals because resetPass dismisses both dialogs after the new
     * password is accepted.
     */
    AlertDialog builderForGet;
    AlertDialog builderFoegetNew;
    /**
     * true makes beforeLogin send uid with the current logintype. The phone login button sets it
     * to false, and authorization's onComplete sets it back to true.
     */
    boolean isUid = true;
    /**
     * Bound by ButterKnife in onCreate. The rest of the dialog widgets are looked up by hand in
     * initView because they live in separately inflated views.
     */
    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.login_log_iv)
    ImageView loginLogIv;
    @BindView(R.id.login_log_type_iv)
    ImageView loginLogTypeIv;
    @BindView(R.id.phone_login_tv)
    TextView phoneLoginTv;
    @BindView(R.id.qqlogin_iv)
    ImageView qqloginIv;
    @BindView(R.id.wxlogin_iv)
    ImageView wxloginIv;
    @BindView(R.id.login_register_iv)
    ImageView loginRegisterIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login6);
        // Binding has to follow setContentView so the ids exist, and it has to precede initView,
        // which attaches listeners to phoneLoginTv, qqloginIv and wxloginIv.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(mContext);
        initView();
        loginRegisterIv.setOnClickListener(v -> registerDowm());

        loginBack.setOnClickListener(v -> finish());

        // The share configuration is applied in onCreate, before any QQ or WEIXIN click can start
        // authorization.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(mContext).setShareConfig(config);

    }

    //初始化页面
    private void initView() {

        //填充弹框页面
        viewPhoneLogin = getLayoutInflater().inflate(R.layout.dialog_login_phone, null);
        // Every dialog layout is inflated with a null parent because the view is handed to an
        // AlertDialog later, not attached to this activity's layout.
        viewPhoneLoginCode = getLayoutInflater().inflate(R.layout.dialog_login_code, null);
        viewPhoneLoginPwd = getLayoutInflater().inflate(R.layout.dialog_login_pwd, null);
        viewPhoneRegister = getLayoutInflater().inflate(R.layout.dialog_login_register, null);
        viewPhoneRegisterCode = getLayoutInflater().inflate(R.layout.dialog_login_register_code, null);
        dialogLoginRegisterPwd = getLayoutInflater().inflate(R.layout.dialog_login_register_pwd, null);
        viewPhoneForGetPwd = getLayoutInflater().inflate(R.layout.dialog_login_forget_pwd, null);
        viewPhoneForGetPwdNew = getLayoutInflater().inflate(R.layout.dialog_login_forget_pwd_new, null);

        //==========================phone login===========================
        phoneLoginBtn = (TextView) viewPhoneLogin.findViewById(R.id.phone_login_btn);
        phoneLoginEv = (XEditText) viewPhoneLogin.findViewById(R.id.phone_login_et);


        //=========================code login=======================
        codePhoneTv = (TextView) viewPhoneLoginCode.findViewById(R.id.code_login_tv);
        codeLoginCdBtn = (CountDownButton) viewPhoneLoginCode.findViewById(R.id.code_login_cd_btn);
        codeLoginPiet = (PasswordInputEdt) viewPhoneLoginCode.findViewById(R.id.code_login_piet);
        codeLoginBtn = (TextView) viewPhoneLoginCode.findViewById(R.id.code_login_btn);

        // Runs when the code input reports the entry as finished. It copies the code into the
        // shared vercodeLogin and enables the login button, which starts out disabled.
        codeLoginPiet.setOnInputOverListener(text -> {
            vercodeLogin = text;
            codeLoginBtn.setSelected(true);
            codeLoginBtn.setEnabled(true);
        });

        //=========================login phone pwd==================================
        phoneLoginPwdEt = (XEditText) viewPhoneLoginPwd.findViewById(R.id.phone_login_pwd_et);
        phonePwdLoginBtn = (TextView) viewPhoneLoginPwd.findViewById(R.id.phone_pwd_login_btn);
        phonePwdLoginPswdEt = (XEditText) viewPhoneLoginPwd.findViewById(R.id.phone_pwd_login_pswd_et);

        // Switches the header images to the logged-out look and forces a phone login type before
        // opening the phone-number dialog.
        phoneLoginTv.setOnClickListener(v -> {
            loginLogIv.setImageResource(R.drawable.image_app_not_logged);
            loginLogTypeIv.setImageResource(R.drawable.image_not_logged_in);
            logintype = "0";
            phoneLogin();
        });

        //==================register phone===========================================
        loginRegisterPhoneEt = (XEditText) viewPhoneRegister.findViewById(R.id.login_register_phone_et);
        loginRegisterPhoneBtn = (TextView) viewPhoneRegister.findViewById(R.id.login_register_phone_btn);
        //=============register code ====================================================
        codeRegisterTv = (TextView) viewPhoneRegisterCode.findViewById(R.id.code_register_tv);
        codeRegisterPiet = (PasswordInputEdt) viewPhoneRegisterCode.findViewById(R.id.code_register_piet);
        codeRegisterBtn = (TextView) viewPhoneRegisterCode.findViewById(R.id.code_register_btn);
        codeRegisterCdBtn = (CountDownButton) viewPhoneRegisterCode.findViewById(R.id.code_register_cd_btn);
        // Writes into the same vercodeLogin as the login code input, so whichever input finished
        // last decides the code that verifyCode sends.
        codeRegisterPiet.setOnInputOverListener(text -> {
            vercodeLogin = text;
            codeRegisterBtn.setSelected(true);
            codeRegisterBtn.setEnabled(true);
        });

        //=====================forget pwd phone==================================================
        phoneLoginForgetPwdEt = (XEditText) viewPhoneForGetPwd.findViewById(R.id.phone_login_forget_pwd_et);
        phoneCodeLoginForgetPswdEt = (XEditText) viewPhoneForGetPwd.findViewById(R.id.phone_code_login_forget_pswd_et);
        phoneLoginForgetPswdBtn = (TextView) viewPhoneForGetPwd.findViewById(R.id.phone_login_forget_pswd_btn);
        phoneLoginForgetPwdCodeCdBtn = (CountDownButton) viewPhoneForGetPwd.findViewById(R.id.phone_login_forget_pwd_code_cd_btn);

        ///===============forget pwd setpass===================
        phoneCodeLoginForgetPswdNewEt = (XEditText) viewPhoneForGetPwdNew.findViewById(R.id.phone_code_login_forget_pswd_new_et);
        phoneCodeLoginForgetPswdNew1Et = (XEditText) viewPhoneForGetPwdNew.findViewById(R.id.phone_code_login_forget_pswd_new1_et);
        phoneLoginForgetPswdNewBtn = (TextView) viewPhoneForGetPwdNew.findViewById(R.id.phone_login_forget_pswd__new_btn);


        //===============register create pwd=====================
        phoneLoginSetPswdEt = (XEditText) dialogLoginRegisterPwd.findViewById(R.id.phone_login_set_pswd_et);
        phoneLoginPphoneEt = (XEditText) dialogLoginRegisterPwd.findViewById(R.id.phone_login_pphone_et);
        loginRegisterBtn = (TextView) dialogLoginRegisterPwd.findViewById(R.id.login_register_btn);

        // Minimum lengths before each button becomes enabled: 6 for passwords, 11 for phone
        // numbers and 4 for the forgot-password code. The 11 thresholds also make isType copy the
        // text into phoneNumber.
        isType(phonePwdLoginPswdEt, phonePwdLoginBtn, 6);
        isType(phoneLoginEv, phoneLoginBtn, 11);
        isType(loginRegisterPhoneEt, loginRegisterPhoneBtn, 11);
        isType(phoneCodeLoginForgetPswdEt, phoneLoginForgetPswdBtn, 4);
        isType(phoneCodeLoginForgetPswdNew1Et, phoneLoginForgetPswdNewBtn, 6);
        isType(phoneLoginSetPswdEt, loginRegisterBtn, 6);
        // For the forgot-password phone field, only exactly 11 characters that pass isMobile store
        // phoneNumber and turn the countdown button on. At 11 invalid characters it shows a toast
        // and leaves the button as it was. Any other length turns the button off; typing a 12th
        // digit, for example, gives length 12 and disables it again.
        RxTextView.afterTextChangeEvents(phoneLoginForgetPwdEt).subscribe(textViewAfterTextChangeEvent -> {
            if (textViewAfterTextChangeEvent.editable().length() == 11) {
                if (AppValidationMgr.isMobile(textViewAfterTextChangeEvent.editable())) {
                    phoneNumber = phoneLoginForgetPwdEt.getText().toString();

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


        // Called last because its click streams subscribe to widgets that the lookups above have
        // just assigned.
        btnOnClick();


    }

    //==========================================================手机号登陆页面
    private void phoneLogin() {
        //快速登陆联合注册  uid不为空的时候联合注册

        if (TextUtils.isEmpty(uid)) {
            // With no third-party uid the code step is a plain login. With a uid, the same button
            // logs in and binds the phone number to the authorized account.
            codeLoginBtn.setText("登录");
        } else {
            codeLoginBtn.setText("绑定并登录");

        }

        // A new dialog is built on every call around the shared viewPhoneLogin. Its two links open
        // the password dialog or the register dialog on top of it.
        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneLogin)
                .setOnClicklisenter(R.id.pwd_login_tv, v -> pwdLogin())
                .setOnClicklisenter(R.id.register_tv, v -> register())
                .fullWith(true)
                .setCancelAble(false)
                .fromBottom(true)
                .backgroundLight(0.0)
                .show();

        // Closing the phone dialog restores the start header images and clears uid, so a later
        // phone login no longer carries the abandoned third-party account.
        builder.setOnClickLisenter(R.id.back_iv, v1 -> {
            builder.dismiss();
            //切换到最初的登录方式
            loginLogIv.setImageResource(R.drawable.image_app_sign_in_icon);
            loginLogTypeIv.setImageResource(R.drawable.image_app_slogan);
            uid = "";
        });

    }

    //    ==============================================================验证码login
    private void loginCode() {
        // The countdown starts as the dialog opens because getSmsCode has already sent the code by
        // the time it calls loginCode.
        codeLoginCdBtn.startCountDown();
        codePhoneTv.setText("验证码已发送到:" + phoneNumber);

        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneLoginCode)
                .setOnClicklisenter(R.id.code_login_cd_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        codeLoginCdBtn.startCountDown();
                        // The resend passes an empty first argument, so getSmsCode's onNext only
                        // shows a toast and does not stack another code dialog. Type 0 is the
                        // login code.
                        getSmsCode("", 0);
                    }
                })
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0.0)
                .show();


        builder.setOnClickLisenter(R.id.back_iv, v1 -> {
            builder.dismiss();

        });

    }

    //    =============================================================pwd login
    private void pwdLogin() {
        // Prefills the password dialog with whatever phone number was captured earlier, possibly
        // an empty string.
        phoneLoginPwdEt.setText(phoneNumber);
        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneLoginPwd)
                .setOnClicklisenter(R.id.register_tv, v -> register())
                .setOnClicklisenter(R.id.log_pwd_forget_tv, v -> forGetPwd())
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0.0)
                .show();

        // The password-login link inside this dialog only dismisses this dialog.
        builder.setOnClickLisenter(R.id.pwd_login_tv, v -> builder.dismiss());

        builder.setOnClickLisenter(R.id.back_iv, v1 -> {
            builder.dismiss();

        });

    }

    //=========================================================注册下拉登陆注册
    private void register() {
        // Prefills the register phone field. Its isType watcher writes the value back into
        // phoneNumber.
        loginRegisterPhoneEt.setText(phoneNumber);
        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneRegister)
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0.0)
                .show();

        builder.setOnClickLisenter(R.id.back_iv, v1 -> {
            builder.dismiss();

        });

    }

    //=========================================================首页下拉登陆注册
    private void registerDowm() {
        // Shows the logged-out header images like the phone-login link does; this dialog's back
        // button restores the start images.
        loginLogIv.setImageResource(R.drawable.image_app_not_logged);
        loginLogTypeIv.setImageResource(R.drawable.image_not_logged_in);
        loginRegisterPhoneEt.setText(phoneNumber);
        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneRegister)
                .fullWith(true)
                .setCancelAble(false)
                .fromBottom(true)
                .backgroundLight(0.0)
                .show();

        builder.setOnClickLisenter(R.id.back_iv, v1 -> {
            builder.dismiss();
            loginLogIv.setImageResource(R.drawable.image_app_sign_in_icon);
            loginLogTypeIv.setImageResource(R.drawable.image_app_slogan);
        });

    }

    //    ==============================================================注册验证码
    private void registerCode() {
        codeRegisterTv.setText("验证码已发送到：" + phoneNumber);
        // The countdown starts as the dialog opens because the code was sent just before
        // getSmsCode called this method.
        codeRegisterCdBtn.startCountDown();

        AlertDialog builder = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneRegisterCode)
                .setOnClicklisenter(R.id.code_register_cd_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        codeRegisterCdBtn.startCountDown();
                        // The resend uses type 1, the register code, and an empty first argument,
                        // so only a toast follows.
                        getSmsCode("", 1);
                    }
                })
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0.0)
                .show();


        builder.setOnClickLisenter(R.id.back_iv, v1 -> {
            builder.dismiss();

        });

    }

    //=======================================================注册设置密码
    private void registerPwd() {
        codeRegisterCdBtn.startCountDown();
        AlertDialog builderRegPwd = new AlertDialog.Builder(mContext).setContentView(dialogLoginRegisterPwd)
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0.0)
                .show();


        builderRegPwd.setOnClickLisenter(R.id.back_iv, v1 -> {
            builderRegPwd.dismiss();

        });


    }

    //======================================================找回密码
    private void forGetPwd() {
        // Prefills the forgot-password phone field, which also runs its watcher and can enable the
        // countdown button when the number is valid.
        phoneLoginForgetPwdEt.setText(phoneNumber);
        builderForGet = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneForGetPwd)
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0.0)
                .show();


        builderForGet.setOnClickLisenter(R.id.back_iv, v1 -> {
            builderForGet.dismiss();

        });

    }

    //======================================================设置密码
    private void forGetPwdNew() {
        phoneLoginForgetPwdEt.setText(phoneNumber);
        // Stored in a field so that resetPass can dismiss it together with builderForGet.
        builderFoegetNew = new AlertDialog.Builder(mContext)
                .setContentView(viewPhoneForGetPwdNew)
                .fullWith(true)
                .setCancelAble(false)
                .fromBottomRigth(true)
                .backgroundLight(0.0)
                .show();


        builderFoegetNew.setOnClickLisenter(R.id.back_iv, v1 -> {
            builderFoegetNew.dismiss();
        });

    }

    //       共用输入类型变换
    private void isType(EditText edt, TextView tv, int num) {
        // Re-evaluates after every edit. Example with num 6: five characters leave the button
        // unselected and disabled, and the sixth enables it. Deleting back to five disables it
        // again.
        RxTextView.afterTextChangeEvents(edt).subscribe(textViewAfterTextChangeEvent -> {
            int length = textViewAfterTextChangeEvent.editable().length();
            if (length >= num) {
                tv.setSelected(true);
                tv.setEnabled(true);
            } else {
                tv.setSelected(false);
                tv.setEnabled(false);
            }
            // The 11 threshold marks a phone field, so each edit, including partial ones,
            // overwrites phoneNumber with that field's text.
            if (num == 11) {
                phoneNumber = edt.getText().toString();

            }
        });

    }


    private void btnOnClick() {
        //==========手机号  login click 检查通过--》验证码
        RxView.clicks(phoneLoginBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (AppValidationMgr.isMobile(phoneNumber)) {
                // The phone button always checks the number without a third-party uid, even if an
                // earlier authorization set uid.
                isUid = false;
                beforeLogin();
            } else {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }

        });
//        ==============验证码 login click
        RxView.clicks(codeLoginBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // An empty code only shows a toast. Otherwise a phone login type means code login
            // ("1"), and a QQ or WEIXIN type means a third-party bind-and-login ("2").
            if (!TextUtils.isEmpty(vercodeLogin)) {
                if ("0".equals(logintype)) {
                    loginmethod = "1";
                } else {
                    loginmethod = "2";
                }

                postLogin();
            } else {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();

            }

        });
//        ================密码login click
        RxView.clicks(phonePwdLoginBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Takes the number from the password dialog's own field, overriding any value captured
            // in an earlier step.
            phoneNumber = phoneLoginPwdEt.getText().toString();
            if (AppValidationMgr.isMobile(phoneNumber)) {
                loginpass = phonePwdLoginPswdEt.getText().toString();
                // A password for which isZh is true is refused with a toast and no request is
                // sent.
                if (!AppValidationMgr.isZh(loginpass)) {
                    loginmethod = "0";
                    // Resets logintype to phone so that an earlier QQ or WEIXIN click does not
                    // change the type of a password login.
                    logintype = "0";
                    postLogin();
                } else {
                    Toast.makeText(mContext, "密码不可以包含中文", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();

            }

        });
//       ================三方登陆
        //qq login
        RxView.clicks(qqloginIv).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Starts authorization for the chosen platform and records its logintype ("1" here,
            // "2" for WEIXIN below), which beforeLogin later sends with the uid.
            authorization(SHARE_MEDIA.QQ);
            logintype = "1";
        });
        //wx login
        RxView.clicks(wxloginIv).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            authorization(SHARE_MEDIA.WEIXIN);
            logintype = "2";
        });
        //==========手机号  register click 检查通过--》验证码
        RxView.clicks(loginRegisterPhoneBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // A valid number triggers a register SMS. Passing "register" makes getSmsCode's onNext
            // open the register code dialog.
            if (AppValidationMgr.isMobile(phoneNumber)) {
                getSmsCode("register", 1);
            } else {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }

        });
//        =====================register code

        RxView.clicks(codeRegisterBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Checks the register code as type 1. On success verifyCode opens the register
            // password dialog.
            verifyCode("register", 1);
        });
        //=====================registerpwd
        RxView.clicks(loginRegisterBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            String registerpass = phoneLoginSetPswdEt.getText().toString();
            // The optional referrer phone defaults to "0" when its field is empty. If it is filled
            // it must pass isMobile, so "13" would be refused with a toast.
            String pphone = "0";
            // A password containing text that isZh flags stops registration before any referrer
            // check or request.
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
        //============================忘记密码获取验证码

        phoneLoginForgetPwdCodeCdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneLoginForgetPwdCodeCdBtn.startCountDown();
                getSmsCode("", 2);
            }
        });
        //=======================验证忘记密码验证码
        RxView.clicks(phoneLoginForgetPswdBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The forgot-password dialog uses an ordinary edit field instead of a
            // PasswordInputEdt, so the code is copied into vercodeLogin here before verifyCode
            // reads it.
            vercodeLogin = phoneCodeLoginForgetPswdEt.getText().toString();
            verifyCode("forget", 2);

        });
        //============================设置新密码
        RxView.clicks(phoneLoginForgetPswdNewBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Both new-password fields must match exactly. The button itself only enables once the
            // confirmation field reaches 6 characters.
            if (!phoneCodeLoginForgetPswdNewEt.getText().toString().equals(phoneCodeLoginForgetPswdNew1Et.getText().toString())) {
                Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                resetPass(phoneCodeLoginForgetPswdNewEt.getText().toString());
            }

        });
    }

    //登录（验证码或密码）
    private void postLogin() {
        // One request serves both code and password login. loginmethod and logintype tell the
        // server which fields to check.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phoneNumber);
        map.put("devtype", "2");
        map.put("devtoken", "1234");
        map.put("loginmethod", loginmethod);
        map.put("logintype", logintype);//0 手机号登陆 1 qq 2微信
        // The password is always sent as an MD5 hash of loginpass, whatever its current value,
        // including for code logins.
        map.put("loginpass", MD5.getMD5(loginpass));//密码登陆必填

        map.put("vercode", vercodeLogin);
        map.put("uid", uid);//第三方登录必须

        // The request runs on an IO thread, and the callbacks come back on the main thread so they
        // can show toasts and dialogs.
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
                        // The data is turned back into JSON and read as a raw HashMap to inspect
                        // hasaccount. Gson gives untyped numbers as Double, so a numeric 0 prints
                        // as "0.0" and a string gives "0", and both are checked.
                        String json = new Gson().toJson(httpResult.getData());
                        HashMap hashMap = new Gson().fromJson(json, HashMap.class);
                        Object hasaccount = hashMap.get("hasaccount");
                        if (!("0".equals(hasaccount.toString()) || "0.0".equals(hasaccount.toString()))) {
                            LoginEntity loginEntity = new Gson().fromJson(json, LoginEntity.class);
                            // Saves the returned account fields as the logged-in user before
                            // connecting. connect's onSuccess reads the name and head image back
                            // from here.
                            SharedHelper sharedHelper = new SharedHelper();
                            sharedHelper.putSharedIsLogin(true);
                            sharedHelper.putSharedUserId(loginEntity.getId() + "");
                            sharedHelper.putSharedUserUuid(loginEntity.getUniid());
                            sharedHelper.putSharedUserName(loginEntity.getNickname());
                            sharedHelper.putSharedUserTel(loginEntity.getPhone());
                            sharedHelper.putSharedUserHead(loginEntity.getHeadpic());
                            sharedHelper.putSharedClean(loginEntity.getCleanstatus() + "");
                            sharedHelper.putSharedVersion(loginEntity.getVerstatus() + "");
                            sharedHelper.putSharedLeftAmount(loginEntity.getLeftamount());
                            sharedHelper.putSharedHeadPic(loginEntity.getHeadpic());
                            sharedHelper.putSharedToken(loginEntity.getToken());
                            sharedHelper.putJwttoken(loginEntity.getJwttoken());

                            //融云连接
                            connect(loginEntity.getToken());
                        } else {
                            // When hasaccount is 0, login does not go ahead and the register
                            // dialog opens instead.
                            register();
                        }
                    }
                });

    }

    //=====================注册
    private void postRegister(String loginpass, String pphone) {
        // The loginpass parameter shadows the field and carries the password typed in the register
        // dialog. pphone is "0" or a valid referrer number.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phoneNumber);
        map.put("loginpass", MD5.getMD5(loginpass));
        map.put("pphone", pphone);
        map.put("vercode", vercodeLogin);
        // A third-party type only goes with a third-party uid, not after a cancelled authorization.
        map.put("registertype", TextUtils.isEmpty(uid) ? "0" : logintype);
        //从第三方登录如果走了注册的话必须带上 uid（必须），名称，性别，头像
        if (!TextUtils.isEmpty(uid)) {
            map.put("headpic", headpic);
            map.put("nickname", nickname);
            map.put("sex", sex);
            map.put("uid", uid);
        }
        // On success the same account fields as in postLogin are stored and the activity moves on
        // to connect. Errors only show a toast.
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
                        String json = new Gson().toJson(httpResult.getData());
                        // Unlike postLogin, the response is mapped straight to LoginEntity without
                        // checking hasaccount.
                        LoginEntity loginEntity = new Gson().fromJson(json, LoginEntity.class);
                        SharedHelper sharedHelper = new SharedHelper();
                        sharedHelper.putSharedIsLogin(true);
                        sharedHelper.putSharedUserId(loginEntity.getId() + "");
                        sharedHelper.putSharedUserUuid(loginEntity.getUniid());
                        sharedHelper.putSharedUserName(loginEntity.getNickname());
                        sharedHelper.putSharedUserTel(loginEntity.getPhone());
                        sharedHelper.putSharedUserHead(loginEntity.getHeadpic());
                        sharedHelper.putSharedClean(loginEntity.getCleanstatus() + "");
                        sharedHelper.putSharedVersion(loginEntity.getVerstatus() + "");
                        sharedHelper.putSharedLeftAmount(loginEntity.getLeftamount());
                        sharedHelper.putSharedHeadPic(loginEntity.getHeadpic());
                        sharedHelper.putSharedToken(loginEntity.getToken());
                        sharedHelper.putJwttoken(loginEntity.getJwttoken());
                        connect(loginEntity.getToken());
                    }
                });

    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode(String logintype, int codetype) {
        // The logintype parameter shadows the field. It only picks the next dialog: "login" opens
        // loginCode, "register" opens registerCode, and anything else, such as the "" used by
        // resends, just shows the toast.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phoneNumber);
        // codetype values used by the callers are 0 for login, 1 for register and 2 for forgot
        // password.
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
                        // The dialog is opened only after the server accepts the request, so a
                        // failed send leaves the user on the current dialog with an error toast.
                        if ("login".equals(logintype)) {
                            loginCode();
                        } else if ("register".equals(logintype)) {
                            registerCode();
                        }
                    }
                });


    }

    /*
     * codetype 1 = register 2=找回密码
     *
     * type 为 forget 时进入设置新密码页面，否则进入注册设置密码页面
     * */
    private void verifyCode(String type, int codetype) {
        // Sends the shared phoneNumber and vercodeLogin, so both must already hold this step's
        // values: the input listener sets the code for register, and the click handler copies it
        // for forgot password.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phoneNumber);
        map.put("vercode", vercodeLogin);
        map.put("type", codetype);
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
                        // Any type other than "forget" goes to the register password dialog.
                        if ("forget".equals(type)) {
                            forGetPwdNew();
                        } else {
//                            ============register password
                            registerPwd();
                        }

                    }
                });
    }

    /*
     * 登录前检查账号状态；从第三方登录过来的加上 uid 和 logintype
     */
    private void beforeLogin() {
        // Asks the server about the number before choosing a path. The third-party form adds uid
        // and the stored logintype, and the phone form sends logintype 0 as a number.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phoneNumber);
        if (isUid) {
            map.put("uid", uid);
            map.put("logintype", logintype);
        } else {
            map.put("logintype", 0);
        }
        // Stored so onDestroy can unsubscribe if the activity closes before the answer arrives.
        beforeLoginSubscription = ServiceFactory.getMainIns().beforeLogin(map)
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
                        String json = new Gson().toJson(httpResult.getData());

                        HashMap hashMap = new Gson().fromJson(json, HashMap.class);
                        Object hasaccount = hashMap.get("hasaccount");
                        // Phone path: hasaccount 0 (or 0.0 after Gson) opens registration, and any
                        // other value sends a login SMS, whose success opens the code dialog.
                        if (!isUid) {
                            if ("0".equals(hasaccount.toString()) || "0.0".equals(hasaccount.toString())) {
                                register();
                            } else {
                                getSmsCode("login", 0);
                            }
                        } else if ("2".equals(hasaccount.toString()) || "2.0".equals(hasaccount.toString())) {
                            phoneLogin();
                        } else if ("3".equals(hasaccount.toString()) || "3.0".equals(hasaccount.toString())) {
                            LoginEntity loginEntity = new Gson().fromJson(json, LoginEntity.class);
                            SharedHelper sharedHelper = new SharedHelper();
                            sharedHelper.putSharedIsLogin(true);
                            sharedHelper.putSharedUserId(loginEntity.getId() + "");
                            sharedHelper.putSharedUserUuid(loginEntity.getUniid());
                            sharedHelper.putSharedUserName(loginEntity.getNickname());
                            sharedHelper.putSharedUserTel(loginEntity.getPhone());
                            sharedHelper.putSharedUserHead(loginEntity.getHeadpic());
                            sharedHelper.putSharedClean(loginEntity.getCleanstatus() + "");
                            sharedHelper.putSharedVersion(loginEntity.getVerstatus() + "");
                            sharedHelper.putSharedLeftAmount(loginEntity.getLeftamount());
                            sharedHelper.putSharedHeadPic(loginEntity.getHeadpic());
                            sharedHelper.putSharedToken(loginEntity.getToken());
                            sharedHelper.putJwttoken(loginEntity.getJwttoken());

                            //融云连接
                            connect(loginEntity.getToken());
                        }
                    }
                });
    }

    //重置密码
    private void resetPass(String newpass) {
        // passtype is sent as 1 together with the phone number, the verified code and the MD5 hash
        // of the new password.
        Map<String, Object> map = new HashMap<>();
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
                        // Both recovery dialogs are closed so the user returns to the password
                        // dialog underneath.
                        builderForGet.dismiss();
                        builderFoegetNew.dismiss();

                    }
                });

    }

    /**
     * =============================================>>以下是第三方登录<<=======================
     */

    @Override
    protected void onDestroy() {
        // Unsubscribing drops a pending beforeLogin result, so its onNext cannot open dialogs on a
        // destroyed activity.
        if (beforeLoginSubscription != null && !beforeLoginSubscription.isUnsubscribed()) {
            beforeLoginSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result on to UMShareAPI so that the authorization started in
        // authorization can report to its UMAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 正式授权methods
     */
    private void authorization(SHARE_MEDIA share_media) {
        // getPlatformInfo reports through the listener below. Only onComplete moves the flow on;
        // onStart shows a toast.
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(mContext, "正在启动程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Marks the login as third-party and keeps the returned uid and profile values for
                // beforeLogin and for a later postRegister.
                loginmethod = "2";
                uid = map.get("uid");

                nickname = map.get("name");
                sex = map.get("gender");
                headpic = map.get("iconurl");
                // Setting isUid before beforeLogin makes the request carry uid and logintype, so
                // the server can tell whether the account is already linked.
                isUid = true;
                beforeLogin();
                Log.d(TAG, "onComplete " + "授权完成");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                //授权失败的回调
                Log.d(TAG, "onError " + "授权失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                //授权取消的回调
                Log.d(TAG, "onCancel " + "授权取消");
            }
        });
    }

    /**
     * 连接融云
     */

    private void connect(String token) {
        // The connection is made only when the current process name matches the package name. In
        // any other process nothing happens and the activity stays open.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {

            /**
             * IMKit SDK调用第二步,建立与服务器的连接
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    // A rejected token still ends the screen with RESULT_OK, the same as the other
                    // two outcomes.
                    Log.i("LoginActivity", "-败：");
                    Intent intentMain = new Intent();
                    setResult(RESULT_OK, intentMain);
                    finish();
                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    Log.i("LoginActivity", "--链接融云成功" + userid);

                    // Reads the name and head image that the caller saved through SharedHelper
                    // just before connect, and publishes them as the current user.
                    SharedHelper sharedHelper = new SharedHelper();
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid, sharedHelper.getSharedUserName(), Uri.parse(sharedHelper.getSharedUserHead())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);

                    // Success, a token error and a connection error all set RESULT_OK and finish,
                    // so the calling screen gets the same result code for all three.
                    Intent intentMain = new Intent();
                    setResult(RESULT_OK, intentMain);
                    finish();


                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // The error code is only logged; the account data saved before connect stays
                    // in SharedHelper.
                    Log.i("LoginActivity", "--链接融云失败：" + errorCode);

                    Intent intentMain = new Intent();
                    setResult(RESULT_OK, intentMain);
                    finish();
                }
            });
        }
    }


}

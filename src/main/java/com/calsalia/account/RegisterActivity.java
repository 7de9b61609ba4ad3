/*
 * Completes a sign-in for a phone number with an SMS code, sending along the third-party identity
 * given in the launching intent. initView reads uid, logintype, name and iconurl from the intent
 * and wires two buttons. The countdown button asks for a code through getCode. The register button
 * checks both inputs before postReqister sends them with the intent values. A successful reply is
 * saved through SharedHelper, its token is used to connect to RongIM, and the activity finishes.
 * Both requests run on the io scheduler and deliver results on the main thread.
 */
package com.calsalia.account;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalia.BaseActivity;
import com.calsalia.IcelandConfig;
import com.calsalia.MyApplication;
import com.calsalia.R;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.account.entity.LoginEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.widget.StatusBarUtil;
import com.google.gson.Gson;
import com.white.countdownbutton.CountDownButton;
import com.xw.repo.XEditText;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.back_imageView)
    ImageView backImageView;
    @BindView(R.id.phone_et)
    XEditText phoneEt;
    @BindView(R.id.cd_btn)
    CountDownButton cdBtn;
    @BindView(R.id.code_et)
    XEditText codeEt;
    @BindView(R.id.register_btn)
    Button registerBtn;

    /**
     * Empty defaults. initView overwrites uid, logintype, name and iconurl with intent extras,
     * which become null when an extra is absent. The register click overwrites phone and code.
     */
    private String phone = "";
    private String code = "";
    private String uid = "";
    private String logintype = "";
    private String name = "";
    private String iconurl = "";
    /**
     * Written by postReqister's onNext; connect's onSuccess reads the same stored values back
     * through a new SharedHelper.
     */
    SharedHelper sharedHelper = new SharedHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        StatusBarUtil.setTranslucent(mContext);
        uid = getIntent().getStringExtra("uid");
        logintype= getIntent().getStringExtra("logintype");
        name= getIntent().getStringExtra("name");
        iconurl= getIntent().getStringExtra("iconurl");
        cdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns the countdown on before the request is sent; getCode's onError calls
                // removeCountDown to undo it when the request fails.
                cdBtn.setEnableCountDown(true);
                getCode();
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is read at click time only for the checks below; postReqister reads the
                // edit texts again instead of these fields.
                phone = phoneEt.getText().toString();
                code = codeEt.getText().toString();

                // Phone is checked first, so with both fields empty only the phone prompt shows.
                // No request is sent until both fields are non-empty.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    postReqister();
                }
            }
        });
    }


    //获取验证码
    public void getCode() {
        // Requests a REGISTER-type SMS code for whatever the phone field holds at the moment of
        // the click.
        ServiceFactory
                .getMainIns()
                .getSmsCode(phoneEt.getText().toString(), IcelandConfig.SMS_TYPE.REGISTER.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        cdBtn.removeCountDown();
                    }

                    // The reply body is ignored; only a failure changes the screen.
                    @Override
                    public void onNext(HttpResult httpResult) {

                    }
                });
    }


    //注册
    public void postReqister() {
        // Builds the OAuthLogin body. phone and vercode come from the edit texts, devtype,
        // devtoken and loginmethod are fixed strings, and logintype, uid, headpic and name are the
        // intent values read in initView.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phoneEt.getText().toString());
        map.put("devtype", "2");
        map.put("devtoken", "1234");
        map.put("loginmethod", "1");
        map.put("vercode", codeEt.getText().toString());
        map.put("logintype",logintype);
        map.put("uid",uid);
        map.put("headpic", iconurl);
        map.put("name",  name);
        ServiceFactory.getMainIns().OAuthLogin(map)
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
                        // Turns getData into a LoginEntity by serialising it to JSON with Gson and
                        // parsing that JSON back as the entity class.
                        LoginEntity loginEntity = new Gson().fromJson(new Gson().toJson(httpResult.getData()), LoginEntity.class);
                        // Must be saved before connect runs, because connect's onSuccess builds
                        // the RongIM user info from the stored name and head picture.
                        sharedHelper.putSharedIsLogin(true);
                        // Id, clean status and version status are stored in their string form
                        // through string concatenation.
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
                        // connect returns before RongIM answers, so finish closes the screen
                        // without waiting for the connection result.
                        connect(loginEntity.getToken());
                        finish();
                    }
                });
    }

    private void connect(String token) {
        // Connects only when the current process name equals the package name, that is, in the
        // app's main process. Other processes skip the connection.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token is only logged; the user stays signed in locally.
                    Log.i("LoginActivity","-败：");
                }

                @Override
                public void onSuccess(String userid) {
                    Log.i("LoginActivity","--链接融云成功"+userid);
                    SharedHelper sharedHelper = new SharedHelper();
                    if (RongIM.getInstance() != null) {
                        // Builds the current user from the userid returned by RongIM plus the name
                        // and head picture that postReqister's onNext saved.
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid/*user_id*/, sharedHelper.getSharedUserName()/*username*/, Uri.parse(sharedHelper.getSharedUserHead())/*userheadpic*/));
                    }
                    //设置消息体内是否携带用户信息
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }


                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.i("LoginActivity","--链接融云失败："+errorCode);
                }
            });
        }
    }

    /**
     * The generated binding attaches this through a debouncing listener; it closes the screen
     * without registering.
     */
    @OnClick(R.id.back_imageView)
    public void onViewClicked() {
        finish();
    }
}

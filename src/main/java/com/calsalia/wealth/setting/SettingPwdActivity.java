/*
 * Screen for setting a first login password. A confirm tap reads both fields and rejects an empty
 * new password or a mismatch with a toast. Otherwise it sends the MD5 of the password to addpass.
 * A successful response shows a toast and closes the screen, and an error shows the exception
 * message.
 */
package com.calsalia.wealth.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.R;
import com.calsalia.Utils.MD5;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置密码界面
 */

public  class SettingPwdActivity extends AppCompatActivity {
    @BindView(R.id.new_pwd)
    ClearAbleEditText newPwd;
    @BindView(R.id.confirm_pwd)
    ClearAbleEditText confirmPwd;
    @BindView(R.id.login_confirm)
    Button mConfirmBtn;

    /**
     * These fields hold the text read on the latest confirm tap; updateLoginPass reads
     * confirmPassword from here.
     */
    private String newPassword;
    private String confirmPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        ButterKnife.bind(this);
        viewChangerListener();
    }

    //确定
    private void viewChangerListener() {
        RxView.clicks(mConfirmBtn).throttleFirst( 2, TimeUnit.SECONDS).subscribe(aVoid->{
            newPassword = newPwd.getText().toString();
            confirmPassword = confirmPwd.getText().toString();
            // Only the new password is tested for emptiness, because equality then guarantees the
            // confirmation is non-empty too. Testing emptiness first means two empty fields get
            // the "enter password" message rather than passing the equality check.
            if (newPassword.isEmpty()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
            } else if (newPassword.equals(confirmPassword)) {
                updateLoginPass();
            }else {
                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
            }
        });
        SharedHelper sharedHelper = new SharedHelper();
        String  jwttoken=sharedHelper.getJwttoken();
        jwttoken.toString();

    }


    private void updateLoginPass() {
        // confirmPassword equals newPassword at this point, so hashing either one sends the same
        // value.
        ServiceFactory.getMainIns().addpass(MD5.getMD5(confirmPassword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SettingPwdActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        Toast.makeText(SettingPwdActivity.this, "设置成功", Toast.LENGTH_LONG).show();
                        // Closing returns to SettingActivity, whose onResume fetches has_pass
                        // again.
                        finish();
                    }
                });
    }

}

/*
 * Settings screen that shows the total cache size, clears caches, logs out, opens the pay-password
 * screen and opens one of two login-password screens. The cache size is the recursive byte sum of
 * the internal cache directory plus the external one when storage is mounted, formatted by
 * getFormatSize. The has_pass field is the only state shared between the network callback and the
 * click handlers. getVersion fills it on every onResume, and onPause cancels that request. The
 * login-password row reads it at tap time to pick SettingPwdActivity or UpdatePwdActivity.
 */
package com.calsalia.wealth.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.Utils.CommonUtils;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.account.PayPasswordActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.ConfirmPopup;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置
 */

public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.setting_cache)
    LinearLayout settingCache;
    @BindView(R.id.setting_out)
    LinearLayout settingOut;
    @BindView(R.id.setting_login_password)
    LinearLayout settingLoginPassword;
    @BindView(R.id.setting_version_linear)
    LinearLayout settingVersionLinear;
    @BindView(R.id.setting_version_tv)
    TextView settingVersionTv;
    private String clientVersion;
    private String version;
    private String url;
    @BindView(R.id.setting_pay_password)
    LinearLayout settingPayPassword;
    @BindView(R.id.login_pwd_tv)
    TextView loginPwdTv;
    @BindView(R.id.pay_pwd_tv)
    TextView payPwdTv;
    /**
     * Holds the server flag as text: "0" opens SettingPwdActivity and "1" opens UpdatePwdActivity.
     * While it is still empty before the first response, or holds any other value, a tap on the
     * login-password row does nothing.
     */
    private String has_pass="";
    /**
     * Keeps the latest settingUp request so onPause can cancel it; getVersion replaces it on each
     * resume.
     */
    private Subscription versionSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // If measuring fails with any exception, the stack trace is printed and cacheTv keeps
        // whatever text the layout gave it.
        try {
            cacheTv.setText(getTotalCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewChangeListener();
    }

    /**
     * Each throttleFirst(2, SECONDS) lets only the first tap in a two-second window through. A
     * quick double tap therefore opens one screen or one popup, not two.
     */
    private void viewChangeListener() {
        settingPayPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this,PayPasswordActivity.class));
            }
        });
        // has_pass is read when the tap happens, not when the listener is set up, so a response
        // that arrives later is still used.
        RxView.clicks(settingLoginPassword).throttleFirst( 2, TimeUnit.SECONDS).subscribe(aVoid->{
            if ("0".equals(has_pass)){
                startActivity(new Intent(this,SettingPwdActivity.class));
            }
            else if ("1".equals(has_pass)){
                startActivity(new Intent(this,UpdatePwdActivity.class));
            }
        });
        //退出当前账号
        RxView.clicks(settingOut).throttleFirst( 2, TimeUnit.SECONDS).subscribe(aVoid->{
            ConfirmPopup confirmPopup=new ConfirmPopup(this,"确认要退出吗？");
            confirmPopup.setConfirmListener(()->{
                // Logout clears the stored login data. It finishes the running HomeActivity,
                // reached through its static reference, if one exists. It then starts a new
                // HomeActivity and closes this screen.
                SharedHelper sharedHelper=new SharedHelper();
                sharedHelper.clearSharedLoginMsg();
                if (HomeActivity.mhomeActivity != null) {
                    HomeActivity.mhomeActivity.finish();
                }
                Intent intent=new Intent(this,HomeActivity.class);
                startActivity(intent);
                finish();
            });
            confirmPopup.showAtLocation(settingOut, Gravity.CENTER,0,0);

        });
        //清除缓存
        RxView.clicks(settingCache).throttleFirst( 2, TimeUnit.SECONDS).subscribe(aVoid->{
            ConfirmPopup confirmPopup=new ConfirmPopup(this,"提示\n确认清楚APP缓存",
                    "取消", "确认");
            // The deletion runs on the main thread when the user confirms. The label is then set
            // to fixed text rather than measured again.
            confirmPopup.setConfirmListener(()->{
             clearAllCache();
              cacheTv.setText("0.0M");
            });
            // The cache popup is anchored on the logout row's view, centred on screen, like the
            // logout popup.
            confirmPopup.showAtLocation(settingOut, Gravity.CENTER,0,0);

        });
        RxView.clicks(settingVersionLinear).throttleFirst( 2, TimeUnit.SECONDS).subscribe(aVoid->{
        });
        //展示APP的版本
        SharedHelper sharedHelper = new SharedHelper();
       String  httpVersioin=sharedHelper.getHttpVersion();

        // equals is called on the package version, so a null stored version goes to the else
        // branch. Any mismatch is shown in red as a newer version, carrying the stored server
        // version string.
        if (CommonUtils.getPackageVersion().equals(httpVersioin)){
            settingVersionTv.setText("当前版本："+httpVersioin);

        }else {
            settingVersionTv.setTextColor(ContextCompat.getColor(this,R.color.red));
            settingVersionTv.setText("发现新版本:"+httpVersioin);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes has_pass after returning from a password screen. For
        // example, after a first password is set, the flag can change from "0" to "1", and the row
        // then opens UpdatePwdActivity.
        getVersion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unsubscribing stops onNext from running on a paused screen; the null check covers a
        // pause with no request started.
        if (versionSubscription != null) {
            versionSubscription.unsubscribe();
        }
    }

    /**
     * 清除APP缓存
     *
     */
    private void clearAllCache() {
        // deleteDir also removes each cache directory itself once it is empty. Its boolean result
        // is ignored here, so a partial failure is silent.
        deleteDir(getCacheDir());
        if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(getExternalCacheDir());
        }
    }



    /**
     * 获取指定文件夹内所有文件大小的和
     *
     * @param file file
     * @return size
     */
    private long getFolderSize(File file) {
        // Sums file lengths depth-first, recursing into subdirectories. Any exception, including
        // one from a null listFiles result, is caught, and the sum gathered up to that point is
        // returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if  (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size
     */
    public static String getFormatSize(double size) {
        // Divides by 1024 at each step and returns at the first unit whose value is at least 1,
        // rounded half up to two places. For example, 1536 bytes gives 1.5 KB and about 0.0015 MB,
        // so the result is "1.50KB". 5242880 bytes gives 5120 KB and then 5 MB, so the result is
        // "5.00MB". Anything under 1024 bytes returns "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if  (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte ));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Values of 1024 GB and above fall through to terabytes. This branch builds the BigDecimal
        // straight from the double, not through Double.toString.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
    //获取缓存总大小
    private String getTotalCacheSize() {
        long cacheSize = getFolderSize(getCacheDir());
        Log.e("=====cacheDir",getCacheDir().getAbsolutePath());
        // External cache is added only when the storage state is MEDIA_MOUNTED, matching the check
        // clearAllCache makes.
        if  (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(getExternalCacheDir());
            Log.e("=====ExternalCacheDir",getExternalCacheDir().getAbsolutePath());
        }

        return getFormatSize(cacheSize);
    }
    //递归删除目录
    private static boolean deleteDir(File dir) {
        // Deletes children depth-first and returns false at the first failure, leaving the
        // remaining children in place. The directory or file itself is deleted last, and a null
        // argument returns false.
        if  (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if  (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();

    }

    private void getVersion() {
        // The request runs on the IO scheduler and its callbacks run on the main thread. On error,
        // nothing happens and has_pass keeps its previous value.
        versionSubscription = ServiceFactory.getMainIns().settingUp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<SettingUpEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<SettingUpEntity> kingPoint) {
                        // The int flag becomes a string, for example 1 becomes "1", to match the
                        // string comparisons in the login-password click handler.
                        has_pass=kingPoint.getData().getHas_pass()+"";
                    }
                });
    }
}

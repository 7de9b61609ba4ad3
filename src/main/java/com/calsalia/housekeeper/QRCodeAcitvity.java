/*
 * Runs a camera scan screen: the preview reports decoded text through a callback, which stops
 * scanning and posts that text with the "ctradeno" intent extra to a backend call. Success shows
 * the returned data and closes the screen; failure shows the error and restarts scanning if the
 * screen is still resumed. The scan-line animator is built on the first window-focus event, once
 * the crop view has a measured height, and scanning first starts there; onResume only restarts it
 * after that. The toolbar's right button toggles the light.
 */
package com.calsalia.housekeeper;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.arch.lifecycle.Lifecycle;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.camera.CameraPreview;
import com.calsalia.view.camera.ScanCallback;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：扫码页面
 */

public class QRCodeAcitvity extends BaseActivity{
    private CameraPreview mPreviewView;
    private ValueAnimator mScanAnimator;
    private RelativeLayout mScanCropView;
    private ImageView mScanLine;
    /**
     * Tracks which light icon the toolbar shows; it starts false and flips on every right-button
     * click.
     */
    private boolean CHEANING = false;

    @BindView(R.id.qrc_toobar)
    IcelandToolbar qrcToobar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_qrcode);
        ButterKnife.bind(this);
        mPreviewView = (CameraPreview) findViewById(R.id.capture_preview);
        mScanCropView =  (RelativeLayout) findViewById(R.id.capture_crop_view);
        mScanLine = (ImageView)findViewById(R.id.capture_scan_line);
        // Registered here, before startScanWithPermission can first run from onWindowFocusChanged.
        mPreviewView.setScanCallback(resultCallback);
        qrcToobar.setRightClickListener(new IcelandToolbar.RightClickListener() {
            @Override
            public void onRightClick() {
                mPreviewView.switchLight();
                if(!CHEANING){
                    qrcToobar.setRightDrawableResId(R.drawable.image_my_no_cleaning_open_flash);
                    CHEANING = true;
                } else {
                    CHEANING = false;
                    qrcToobar.setRightDrawableResId(R.drawable.image_my_no_cleaning_close_flash);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the animator is still null, so the start waits for
        // onWindowFocusChanged; later resumes, such as returning from another screen, restart
        // scanning here.
        if (mScanAnimator != null) {
            startScanUnKnowPermission();
        }
    }
    @Override
    public void onPause() {
        // Stopping the preview and animation on every pause is what onResume relies on when it
        // starts them again.
        stopScan();
        super.onPause();
    }

    private void startScanUnKnowPermission() {
        //检测权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] perms = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, perms, 1);
        } else {
            startScanWithPermission();
        }
    }

    private void startScanWithPermission() {
        // The scan line only animates when the preview reports a successful start.
        if (mPreviewView.start()) {
            mScanAnimator.start();
        }
    }
    private void stopScan() {
        // The animator can still be null if the screen pauses before its first focus event.
        if (mScanAnimator != null) {
            mScanAnimator.cancel();
        }
        mPreviewView.stop();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mScanAnimator == null) {
            // The travel distance is the crop view's height less 25 pixels: a 525-pixel crop view
            // moves the line from 0 to 500.
            int h = mScanCropView.getMeasuredHeight() - 25;

            // The animation is linear, 3 seconds per pass, and repeats forever in reverse, so the
            // line sweeps down and back up until cancelled.
            mScanAnimator = ObjectAnimator.ofFloat(mScanLine, "translationY", 0, h).setDuration((long) 3000);
            mScanAnimator.setInterpolator(new LinearInterpolator());
            mScanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mScanAnimator.setRepeatMode(ValueAnimator.REVERSE);
            startScanUnKnowPermission();
        }
    }
    private ScanCallback resultCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {
            // Scanning stops before the request is sent; only a failure restarts it.
            stopScan();
            // The "ctradeno" extra from the launching intent goes first, and the scanned text is
            // sent as the home id.
            scanQr(getIntent().getStringExtra("ctradeno"),result);
        }
    };

    public void scanQr(String ctradeno, String homeid){
        showWaitingDialog("加载中...");
        ServiceFactory.getMainIns()
                .scanQr(ctradeno, homeid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        Toast.makeText(QRCodeAcitvity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        // The toast is shown either way, but the camera restarts only while the
                        // screen is at least RESUMED, so a paused screen is left stopped.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            startScanUnKnowPermission();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        hideWaitingDialog();
                        Toast.makeText(QRCodeAcitvity.this,stringHttpResult.getData(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }
}

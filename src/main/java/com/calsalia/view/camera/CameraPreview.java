/*
 * Shows the camera image in a SurfaceView added on the first start(), scans each preview frame for
 * a QR code and passes the decoded text to the ScanCallback. The preview begins once the camera is
 * open and the surface exists, from start() or from surfaceCreated, whichever comes second.
 * stop(), called directly or on surface destruction, ends it. While previewing, mAutoFocusTask
 * requests an autofocus, and the autofocus callback posts the task again AUTO_FOCUS_INTERVAL ms
 * later. The hints limit decoding to QR codes read as UTF-8.
 */
package com.calsalia.view.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码预览：显示摄像头画面，逐帧识别二维码，识别到后把文字交给ScanCallback。
 * start()开始预览，stop()停止并释放摄像头。
 */
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    // 自动对焦的间隔
    private static final long AUTO_FOCUS_INTERVAL = 2000;

    private final CameraManager mCameraManager;
    private final QRCodeReader mReader = new QRCodeReader();
    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);
    private SurfaceView mSurfaceView;
    private ScanCallback mScanCallback;
    private boolean mSurfaceCreated = false;
    /**
     * True between a successful startPreview and stop(). It gates frame decoding and the autofocus
     * loop, and keeps startPreview from running twice.
     */
    private boolean mPreviewing = false;

    private final Runnable mAutoFocusTask = new Runnable() {
        @Override
        public void run() {
            // A callback arriving after stop() can still post the task; this check keeps that from
            // requesting autofocus.
            if (mPreviewing) {
                mCameraManager.autoFocus((success, camera) -> postDelayed(mAutoFocusTask, AUTO_FOCUS_INTERVAL));
            }
        }
    };

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraManager = new CameraManager(context);
        mHints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        mHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    public void setScanCallback(ScanCallback callback) {
        this.mScanCallback = callback;
    }

    /**
     * Opens the camera and starts the preview (at once if the surface is ready, otherwise when it
     * is created). Returns false if the camera can't be opened.
     */
    public boolean start() {
        try {
            mCameraManager.openDriver();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The SurfaceView is created once and kept across stop and start.
        if (mSurfaceView == null) {
            mSurfaceView = new SurfaceView(getContext());
            addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The surface is not ready right after addView, so in that case the preview starts
            // from surfaceCreated.
            mSurfaceView.getHolder().addCallback(this);
        }
        if (mSurfaceCreated) {
            startPreview(mSurfaceView.getHolder());
        }
        return true;
    }

    /**
     * Stops the preview and releases the camera; no more results arrive after this.
     */
    public void stop() {
        removeCallbacks(mAutoFocusTask);
        mPreviewing = false;
        mCameraManager.stopPreview();
        mCameraManager.closeDriver();
    }

    public void switchLight() {
        mCameraManager.switchLight();
    }

    private void startPreview(SurfaceHolder holder) {
        if (mPreviewing || !mCameraManager.isOpen()) {
            return;
        }
        try {
            mCameraManager.startPreview(holder, this);
            mPreviewing = true;
            post(mAutoFocusTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        stop();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point size = mCameraManager.getConfiguration().getCameraResolution();
        // Frames after stop() are ignored. The size is the preview resolution chosen by the
        // configuration, which is needed to read the frame.
        if (mPreviewing && size != null) {
            decodeFrame(data, size.x, size.y);
        }
    }

    /**
     * Looks for a QR code in one frame. data starts with width*height luminance bytes, one per
     * pixel, row by row (a camera NV21 frame does). On a hit the text goes to the ScanCallback
     * and true is returned.
     */
    public boolean decodeFrame(byte[] data, int width, int height) {
        // Crops the whole frame from 0,0 without mirroring; only the leading width*height bytes
        // are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result;
        try {
            result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)), mHints);
        } catch (ReaderException e) {
            // A frame with no code is the common case; the method returns false and the next frame
            // is tried.
            return false;
        } finally {
            mReader.reset();
        }
        if (mScanCallback != null) {
            // The callback runs on the thread that delivered the frame. Scanning is not paused, so
            // later frames showing the same code report it again.
            mScanCallback.onScanResult(result.getText());
        }
        return true;
    }
}

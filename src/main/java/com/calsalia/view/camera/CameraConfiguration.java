package com.calsalia.view.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 摄像头参数配置：按屏幕选预览尺寸，设置对焦方式
 */
public final class CameraConfiguration {
    private final Context mContext;
    // 屏幕分辨率（按横屏算，长边在前）
    private Point mScreenResolution;
    // 选定的预览分辨率
    private Point mCameraResolution;

    CameraConfiguration(Context context) {
        this.mContext = context;
    }

    /**
     * Picks the preview size: the one whose shape is closest to the screen's, the larger on a tie.
     */
    void initFromCameraParameters(Camera camera) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // The camera's sizes are landscape, so the screen is compared long side first.
        mScreenResolution = new Point(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            float screenRatio = mScreenResolution.x / (float) mScreenResolution.y;
            float bestDiff = Float.MAX_VALUE;
            for (Camera.Size size : sizes) {
                float diff = Math.abs(size.width / (float) size.height - screenRatio);
                if (diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        mCameraResolution = new Point(best.width, best.height);
    }

    /**
     * Applies the chosen preview size and focus mode. In safe mode only the preview size is set.
     */
    void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        if (mCameraResolution != null) {
            parameters.setPreviewSize(mCameraResolution.x, mCameraResolution.y);
        }
        if (!safeMode) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        camera.setParameters(parameters);
    }

    Point getCameraResolution() {
        return mCameraResolution;
    }
}

/*
 * Manages one legacy android.hardware.Camera instance that stays in mCamera from openDriver until
 * closeDriver. openDriver opens the default camera and applies the settings chosen by
 * CameraConfiguration. If applying them throws, it restores the parameter snapshot it took first
 * and retries with the flag set to true. The expected order is openDriver, then startPreview, then
 * autoFocus or switchLight, then stopPreview and closeDriver. Only open and close are
 * synchronized, and every other method does nothing while no camera is open.
 */
package com.calsalia.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 摄像头管理类
 */
public final class CameraManager {
    // 摄像头
    private Camera mCamera;
    // 是否开启闪光灯
    private boolean isFlashLightOn = false;

    // 摄像头的配置类
    private final CameraConfiguration mConfiguration;

    public CameraManager(Context context) {
        mConfiguration = new CameraConfiguration(context);
    }

    /**
     * Does nothing when a camera is already held, so repeated calls keep the first instance.
     */
    public synchronized void openDriver() throws Exception {
        if (mCamera == null) {
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("The camera is occupied.");
            }
            mConfiguration.initFromCameraParameters(mCamera);

            Camera.Parameters parameters = mCamera.getParameters();
            // Flattens the current parameters into a string so they can be restored if the desired
            // settings are rejected.
            String parametersFlattened = parameters == null ? null : parameters.flatten();
            try {
                // The first attempt passes false; only the retry after a restore passes true.
                mConfiguration.setDesiredCameraParameters(mCamera, false);
            } catch (RuntimeException re) {
                // Reset:
                if (parametersFlattened != null) {
                    parameters = mCamera.getParameters();
                    parameters.unflatten(parametersFlattened);
                    try {
                        mCamera.setParameters(parameters);
                        mConfiguration.setDesiredCameraParameters(mCamera, true);
                    } catch (RuntimeException re2) {
                        // A failure of the retry is only printed, so the camera stays open with
                        // whatever parameters were last accepted.
                        re2.printStackTrace();
                    }
                }
            }
        }
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            // Clears the preview callback before release so that no frames are delivered to a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    public boolean isOpen() {
        return mCamera != null;
    }

    public CameraConfiguration getConfiguration() {
        return mConfiguration;
    }

    public void startPreview(SurfaceHolder surfaceHolder, Camera.PreviewCallback previewCallback) throws IOException {
        if (mCamera != null) {
            // Rotates the preview by 90 degrees, which suits a portrait screen.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.setPreviewCallback(previewCallback);
            mCamera.startPreview();
        }
    }

    public void stopPreview() {
        if (mCamera != null) {
            try {
                // Errors are swallowed so that stopping a preview that never started, or stopping
                // twice, does not throw.
                mCamera.stopPreview();
            } catch (Exception e) {
            }
            try {
                mCamera.setPreviewDisplay(null);
            } catch (IOException e) {
            }
        }
    }

    public void autoFocus(Camera.AutoFocusCallback handler) {
        if (mCamera != null) {
            try {
                mCamera.autoFocus(handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void switchLight() {
        if (mCamera != null) {
            Camera.Parameters parameter = mCamera.getParameters();
            // Uses torch mode for a steady light rather than a flash tied to capture.
            parameter.setFlashMode(isFlashLightOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters
                    .FLASH_MODE_TORCH);
            try {
                mCamera.setParameters(parameter);
                // The flag flips only after setParameters succeeds, so it keeps matching the real
                // flash state when the call fails.
                isFlashLightOn = !isFlashLightOn;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

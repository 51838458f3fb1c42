package com.lenovo.lsf.account.qrcode.camera;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;

/**
 * Owns the back camera for the scanner: opens it onto the preview surface, hands out single
 * preview frames for decoding, and releases it.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    private static CameraManager cameraManager;
    private final Application context;
    private Camera camera;

    private CameraManager(Application context) {
        this.context = context;
    }

    public static void init(Application context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public static void destroy() {
        if (cameraManager != null) {
            cameraManager.closeCamera();
            cameraManager = null;
        }
    }

    public boolean isOpen() {
        return camera != null;
    }

    public void openCamera(SurfaceHolder holder, Activity activity, View preview) throws IOException {
        Camera opened = Camera.open();
        if (opened == null) {
            throw new IOException("no camera");
        }
        try {
            opened.setPreviewDisplay(holder);
            // The scanner is a portrait screen; the sensor is landscape.
            opened.setDisplayOrientation(90);
            opened.startPreview();
        } catch (IOException | RuntimeException e) {
            opened.release();
            throw e;
        }
        camera = opened;
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Asks for the next preview frame; it arrives once at the callback, with the preview size.
     */
    public boolean requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera == null) {
            return false;
        }
        camera.setOneShotPreviewCallback(callback);
        return true;
    }
}

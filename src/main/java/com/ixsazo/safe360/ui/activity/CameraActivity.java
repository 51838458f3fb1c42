/*
 * Drives a Camera1 preview on a TextureView and takes photos from the on-screen shutter or from
 * watch events delivered through EventBus. The camera is opened in onResume, or once permission is
 * granted, and released in onPause, so it is held only while the screen is in front. Both
 * openCamera and the surface callback can start the preview, and whichever runs second finds the
 * other part ready. takePhoto uses isTakingPicture to prevent overlapping captures. savePhoto
 * writes the JPEG, registers it with the media scanner and shows a reduced thumbnail.
 */
package com.ixsazo.safe360.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.bluetoothlibrary.utils.PostDataEvent;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.utils.LogUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Remote camera. Opened when the watch enters its camera screen ("Mark" = "Open") or from the
 * settings list ("Setting"). The shutter here or on the watch (CAMERA_PHOTO) saves a photo to
 * DCIM/Camera; the watch leaving its camera screen (CAMERA_QUIT) closes this screen.
 */
public class CameraActivity extends XActivity implements TextureView.SurfaceTextureListener {

    /**
     * These views are not assigned in this class. They must already be bound when initView and
     * initListener use them.
     */
    TextureView mTextureView;
    TextView cancelText;
    ImageView lightSwitchImage;
    ImageView photographImage;
    ImageView photoImage;
    ImageView cameraSwitchImage;

    /**
     * Non-null only between a successful openCamera and releaseCamera. Callers check for null
     * before using it.
     */
    private Camera camera;
    /**
     * An index below Camera.getNumberOfCameras(). The switch button cycles through it, so with two
     * cameras it goes 0 → 1 → 0.
     */
    private int cameraId = 0;
    private boolean isFlashOn = false;
    /**
     * Set by the media scanner callback once the last saved photo has been indexed. Until then it
     * is null, and tapping the thumbnail does nothing.
     */
    private Uri photoUri;
    /**
     * True from the takePicture call until its callback or a release. It stops repeated shutter
     * taps or watch events from calling takePicture again while a capture is still running.
     */
    private boolean isTakingPicture = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void init() {
        // Registered here and unregistered only in onDestroy, so watch events still arrive while
        // the screen is paused. takePhoto then does nothing because the camera has been released.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        mTextureView.setSurfaceTextureListener(this);
    }

    @Override
    protected void initListener() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photographImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        lightSwitchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFlashOn = !isFlashOn;
                lightSwitchImage.setImageResource(isFlashOn ? R.mipmap.camera_flash_on : R.mipmap.camera_flash_off);
                setFlash();
            }
        });
        cameraSwitchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Camera.getNumberOfCameras() > 1) {
                    // The held camera is released before another is opened. openCamera then
                    // restarts the preview on the surface, which is still available.
                    releaseCamera();
                    cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
                    openCamera();
                }
            }
        });
        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoUri != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(photoUri, "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When permission is already granted nothing happens here, because onResume opens the
        // camera. After a fresh grant the camera opens from this callback, and the null check in
        // openCamera makes a second call from onResume harmless. A denial closes the screen.
        if (!getRxPermissions().isGranted(Manifest.permission.CAMERA)) {
            getRxPermissions().request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted) {
                    openCamera();
                } else {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getRxPermissions().isGranted(Manifest.permission.CAMERA)) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera here frees it while the screen is not in front. onResume reopens it
        // with the same cameraId and flash choice.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The watch's shutter and its leaving the camera screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDataEvent event) {
        if (event.getEventType() == PostDataEvent.EventType.CAMERA_PHOTO) {
            takePhoto();
        } else if (event.getEventType() == PostDataEvent.EventType.CAMERA_QUIT) {
            finish();
        }
    }

    private void openCamera() {
        // Returns early when a camera is already held, so repeated calls from onResume, the
        // permission callback and the switch button are harmless. It also does nothing on a device
        // with no camera.
        if (camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // getRotation gives 0 to 3, so degrees is 0, 90, 180 or 270.
            int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
            Camera.Parameters parameters = camera.getParameters();
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The front preview is mirrored, so the sum is reversed. For example, sensor
                // orientation 270 with display rotation 0 gives (360 − 270) % 360 = 90. For the
                // back camera, 90 and 0 give 90.
                camera.setDisplayOrientation((360 - (info.orientation + degrees) % 360) % 360);
                // setRotation sets the rotation of the saved JPEG rather than the preview. Front
                // 270 with display rotation 90 gives (270 − 90 + 360) % 360 = 180. Back 90 with
                // display rotation 90 gives (90 + 90) % 360 = 180.
                parameters.setRotation((info.orientation - degrees + 360) % 360);
            } else {
                camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
                parameters.setRotation((info.orientation + degrees) % 360);
            }
            camera.setParameters(parameters);
            // Reapplies isFlashOn to each newly opened camera, so the flash choice survives a
            // reopen or a camera switch.
            setFlash();
            // If the surface is not ready yet, onSurfaceTextureAvailable starts the preview later.
            if (mTextureView.isAvailable()) {
                startPreview(mTextureView.getSurfaceTexture());
            }
        } catch (RuntimeException e) {
            LogUtil.e("openCamera:" + e);
            // Any failure while opening or configuring leaves camera null again, so no half-set-up
            // camera is kept and a later onResume can retry.
            releaseCamera();
        }
    }

    private void startPreview(SurfaceTexture surfaceTexture) {
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            LogUtil.e("startPreview:" + e);
        }
    }

    private void setFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = isFlashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        // getSupportedFlashModes returns null for a camera without a flash, and a mode is applied
        // only when it is listed. On such a camera the button only changes its icon.
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            // A capture cut short by release never reaches its callback, so the guard is cleared
            // here. Otherwise the shutter would stay locked after reopening.
            isTakingPicture = false;
        }
    }

    private void takePhoto() {
        if (camera == null || isTakingPicture) {
            return;
        }
        isTakingPicture = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                // Camera1 stops the preview after takePicture, so the preview is restarted on the
                // camera that took the shot, once the bytes have been saved.
                isTakingPicture = false;
                savePhoto(data);
                taken.startPreview();
            }
        });
    }

    /**
     * Writes the JPEG to DCIM/Camera, lets the media scanner add it to the gallery and shows it
     * as the thumbnail.
     */
    private void savePhoto(byte[] data) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The result of mkdirs is ignored. If the folder cannot be made, opening the file below
        // throws and is logged.
        dir.mkdirs();
        // The millisecond timestamp in IMG_yyyyMMdd_HHmmssSSS.jpg keeps file names apart for quick
        // repeated shots.
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            LogUtil.e("savePhoto:" + e);
            // After a write failure nothing is scanned and the thumbnail is left as it was.
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // The content URI from the scanner, not the file path, is what the
                        // thumbnail tap opens, with read permission granted to the viewer.
                        photoUri = uri;
                    }
                });
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes every 8th pixel in each direction, so a 4000×3000 photo becomes a 500×375
        // thumbnail.
        options.inSampleSize = 8;
        Bitmap thumbnail = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (thumbnail != null) {
            photoImage.setImageBitmap(thumbnail);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Covers the case where the camera opened before the surface existed.
        if (camera != null) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

/*
 * Runs a camera scan screen: it opens the camera once a preview surface exists, starts a
 * DecodeHandler for it and reacts to decoded text. onResume and the surface callbacks share the
 * hasSurface flag, so initCamera2 runs once per surface. onPause tears down the decoder and
 * camera, and onResume or surfaceCreated rebuilds them. handleDecode sends scanned text either to
 * QrLoginTask or to a hint dialog, and onActivityResult closes the scanner when the confirm screen
 * it launched reports result 12 or 13.
 */
package com.lenovo.lsf.account.qrcode.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.zxing.Result;
import com.lenovo.lsf.account.scan.decoding.CaptureController;
import com.lenovo.lsf.account.scan.decoding.DecodeHandler;
import com.lenovo.lsf.account.qrcode.camera.CameraManager;
import com.lenovo.lsf.account.qrcode.view.ViewfinderView;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.BaseActivity;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import java.io.IOException;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    private static final String TAG = "CaptureActivity";
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; tells onResume whether to open the
     * camera at once or wait for the callback.
     */
    private boolean hasSurface;
    private boolean vibrateEnabled;
    CaptureController scanController;
    /**
     * Built in initCamera2 after a successful open, then quit and nulled in onPause so the next
     * resume builds a fresh one; other classes null-check it before sending 1009.
     */
    DecodeHandler decodeHandler;
    private ViewfinderView viewfinderView;//取景view
    private SurfaceView surfaceView;//预览view
    /**
     * Handles what 1 and 2 (see CaptureHandler) on the thread that constructs the activity.
     */
    Handler handler = new CaptureHandler(this);
    private int uiVisibilityMode = 2;
    private boolean immersiveMode = false;

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11 is the WebLoginConfirmActivity launch from QrLoginTask, which returns 12
        // after a confirmed login and 13 after a cancelled one. Backing out returns the default
        // result, so the scanner stays open.
        if (requestCode == 11 && (resultCode == 12 || resultCode == 13)) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LogUtil2.info(TAG, "onCreate");
        setContentView(ResourceUtil.getResourceId(this, "layout", "scan_main"));
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(ResourceUtil.getViewId(this, "id", "viewfinder_view"));
        hasSurface = false;
        scanController = new CaptureController(this);
        View view = findViewById(ResourceUtil.getViewId(this, "id", "img_qrocde_back"));
        if (view != null) view.setOnClickListener(new FinishClickListener(this));
    }


    @Override
    public void onDestroy() {
        scanController.shutdown();
        // Drops queued what 2 messages so CaptureHandler cannot forward 1009 after teardown.
        if (handler != null) handler.removeMessages(2);
        CameraManager.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        long ts = System.currentTimeMillis();
        if (handler != null) {
            handler.removeMessages(1);
        }
        Log.d(TAG, "onPause1");
        if (decodeHandler != null) {
            // Nulling the field lets initCamera2 create a new DecodeHandler on the next resume,
            // since it only builds one when the field is null.
            decodeHandler.quit();
            decodeHandler = null;
        }
        Log.d(TAG, "onPause2");
        CameraManager.get().closeCamera();
        LogUtil2.verbose(TAG, "close camera time used = " + String.valueOf(System.currentTimeMillis() - ts));

    }

    @Override
	public void onResume() {
        super.onResume();
        if (uiVisibilityMode == 2 && Build.VERSION.SDK_INT >= 21) {
            View decorView = this.getWindow().getDecorView();
            if (decorView != null) {
                int visibility = decorView.getSystemUiVisibility();
                // immersiveMode is false here, so the light status bar flag is cleared.
                if (immersiveMode) {
                    visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(visibility);
            }
        }
        Log.d(TAG, "onResume");
        Log.d(TAG, "onResume hasSurface = " + hasSurface);
        surfaceView = (SurfaceView) findViewById(ResourceUtil.getViewId(this, "id", "preview_view"));
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // A surface that survived the pause gets no new surfaceCreated call, so the camera opens
        // directly; otherwise surfaceCreated opens it when the surface is ready.
        if (hasSurface) {
            initCamera2(surfaceHolder, surfaceView);
        } else {
            surfaceHolder.addCallback(this);
            // Newer Android versions ignore SURFACE_TYPE_PUSH_BUFFERS.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        vibrateEnabled = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            Log.d(TAG, "surfaceCreated hasSurface = " + hasSurface);
            initCamera2(holder, surfaceView);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of using a dead surface.
        hasSurface = false;
        Log.d(TAG, "surfaceDestroyed hasSurface = " + hasSurface);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public Handler getDecodeHandler() {
        return decodeHandler;
    }

    private void initCamera2(SurfaceHolder surfaceHolder, View view) {
        if (surfaceHolder == null) {
            return;
        }
        // onResume and surfaceCreated can both reach here for one surface; the isOpen check makes
        // the second call a no-op.
        if (CameraManager.get().isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        boolean camera_error = false;
        try {
            CameraManager.get().openCamera(surfaceHolder, this, view);
        } catch (IOException e) {
            e.printStackTrace();
            camera_error = true;
            Log.i(TAG, e.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera_error = true;
            Log.i(TAG, e.toString());
        }
        // On an open failure no decoder is built; a hint toast shows and the screen closes.
        if (camera_error == false) {
            if (decodeHandler == null) {
                decodeHandler = new DecodeHandler(this, null, null);
            }
        } else {
            Toast.makeText(this, ResourceUtil.getResourceId(this, "string", "qr_scanner_hint_3"), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public void handleDecode(Result rawResult, Bitmap barcode) {
        String decodeText = rawResult.getText();
        Log.d(TAG, "handleDecode... msg is: " + decodeText);
        scanController.onActivity();
        viewfinderView.drawResultBitmap(barcode);
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
        final String decodeStrs[] = decodeText.split(":");
        if (decodeStrs != null && decodeStrs.length > 1 && "http".equalsIgnoreCase(decodeStrs[0]) == false
                && "https".equalsIgnoreCase(decodeStrs[0]) == false) {
            if (!ResourceUtil.checkAvailable(this)) {
                ResourceUtil.showUnavailable(this);
            } else {
                String userName = LenovoIDApi.getUserName(this);
                // The account name lets QrLoginTask look up that user's stored TgtData.
                new QrLoginTask(this, decodeText, userName).execute(new Void[0]);
            }
        } else {
            // The hint dialog's confirm, via CaptureLoginCallback, sends 1009 to the decoder.
            DialogUtil2.showDialog(this, null, ResourceUtil.getResourceId(this, "string", "qr_scanner_hint_4"), null, ResourceUtil.getResourceId(this, "string", "lenovouser_btn_ok"), -1, false, new CaptureLoginCallback(this), false, true);
        }

    }


}

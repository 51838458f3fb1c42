/*
 * Builds an AlertDialog in code that holds a captcha image, a message line and a text input. The
 * typed code goes to an IImgCodeListener, or else to a ResultCallback together with the key the
 * current image was requested under. The dialog is created once and then reused: each initDialog
 * clears the input, applies the pending message and requests a new image, and show opens the
 * dialog only while the activity is not finishing. The error and message methods set the text for
 * the next open, and many public methods are just other names for the same few actions.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.IImgCodeListener;

import java.util.UUID;

/**
 * The image-captcha dialog: shows a captcha image fetched from the server under a new key, and
 * hands the typed code and that key to the callback. A tap on the image fetches another one.
 */
public class ImgDialogUtils {

    private final Activity activity;
    /**
     * Only one of these two receives a submit. A listener, when set, takes priority, and
     * setCallback clears it.
     */
    private ResultCallback callback;
    private IImgCodeListener codeListener;
    private AlertDialog dialog;
    private ImageView imageView;
    private TextView messageView;
    private EditText codeInput;
    /**
     * Key of the image requested most recently. submit sends this key, and an image that arrives
     * for an older key is dropped.
     */
    private String captchaKey;
    /**
     * Text for messageView, applied on every initDialog. submit clears it, so a later open starts
     * without it unless it is set again.
     */
    private String message;

    public ImgDialogUtils(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
        this.codeListener = null;
    }

    public void setListener(ResultCallback callback) {
        setCallback(callback);
    }

    /**
     * Builds the dialog with a new captcha, without showing it.
     */
    public void initDialog() {
        // The views are built only once; later calls skip straight to resetting the input, the
        // message and the image.
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // dip2px converts the 16dp padding and the 48dp minimum image height to pixels for the
            // screen's density.
            int padding = CountryCodeUtil.dip2px(activity, 16);
            layout.setPadding(padding, padding, padding, 0);
            imageView = new ImageView(activity);
            imageView.setMinimumHeight(CountryCodeUtil.dip2px(activity, 48));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCaptcha();
                }
            });
            messageView = new TextView(activity);
            codeInput = new EditText(activity);
            layout.addView(imageView);
            layout.addView(messageView);
            layout.addView(codeInput);
            // If the lookup gives no positive id, the platform's own OK label is used instead.
            int okRes = ResourceUtil.getResourceId(activity, "string", "lenovouser_btn_ok");
            dialog = new AlertDialog.Builder(activity)
                    .setView(layout)
                    .setPositiveButton(okRes > 0 ? okRes : android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            submit();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // Cancel reaches only the callback; a listener set through
                            // showDialog(IImgCodeListener) gets no cancel notice.
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    })
                    .create();
        }
        codeInput.setText("");
        messageView.setText(message);
        loadCaptcha();
    }

    public void prepareDialog() {
        initDialog();
    }

    private void submit() {
        // The input is trimmed, so "  ab12 " is submitted as "ab12". An empty input is still
        // submitted.
        String code = codeInput.getText().toString().trim();
        message = null;
        if (codeListener != null) {
            codeListener.onSubmit(code);
        } else if (callback != null) {
            callback.onResult(code, captchaKey);
        }
    }

    private void loadCaptcha() {
        // Each image request is named by a fresh 32-character hex key, a random UUID without its
        // dashes. The server fetch uses this key, and submit later pairs the answer with it.
        final String key = UUID.randomUUID().toString().replace("-", "");
        captchaKey = key;
        // The old image is cleared at once, so a stale captcha is not on screen while the new one
        // loads.
        imageView.setImageDrawable(null);
        // The network fetch runs on a plain background thread; only setting the drawable goes back
        // to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable image = ServerApi.getCaptchaImage(activity, key);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the image was tapped again, or the dialog was reset, before this
                        // fetch returned, captchaKey has moved on and this older image is thrown
                        // away.
                        if (key.equals(captchaKey)) {
                            imageView.setImageDrawable(image);
                        }
                    }
                });
            }
        }).start();
    }

    public void show() {
        // On a finishing activity the call does nothing, so no window is shown for it.
        if (activity.isFinishing()) {
            return;
        }
        // The first show builds the dialog and requests an image. Later shows reuse that dialog
        // and image unless reset runs first.
        if (dialog == null) {
            initDialog();
        }
        // Calls made while the dialog is already open are ignored, so windows do not stack up.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showDialog() {
        show();
    }

    public void showDialog(ResultCallback callback) {
        setCallback(callback);
        show();
    }

    public void showDialog(IImgCodeListener listener) {
        // Unlike showDialog(ResultCallback), this keeps any callback already set, but the listener
        // now takes the submits; a later setCallback removes it again.
        this.codeListener = listener;
        show();
    }

    /**
     * Shows the dialog again with a new captcha.
     */
    public void reset() {
        // initDialog resets the views and requests a new image, so reset replaces the captcha even
        // while the dialog is open.
        initDialog();
        show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the dialog again for an answer the server refused: 140 wrong captcha, 160 captcha
     * needed, anything else a failed request.
     */
    public void showError(int code) {
        // Each branch only chooses the message; reset then reopens the dialog with a new image.
        // For example, showError(500) shows the failure text above a fresh captcha.
        if (code == 140) {
            message = ResourceUtil.getResString(activity, "string", "string_wrong_captcha");
        } else if (code == 160) {
            message = null;
        } else {
            message = ResourceUtil.getResString(activity, "string", "string_failed_get_captcha");
        }
        reset();
    }

    /**
     * showErrorCode, showByCode, handleError and handleErrorCode all do exactly what showError
     * does.
     */
    public void showErrorCode(int code) {
        showError(code);
    }

    public void showByCode(int code) {
        showError(code);
    }

    public void handleError(int code) {
        showError(code);
    }

    public void handleErrorCode(int code) {
        showError(code);
    }

    /**
     * Sets the text shown above the code input the next time the dialog opens; state is the
     * callers' message kind and changes nothing here.
     */
    public void showMessage(int state, String stringName) {
        // If the dialog already exists the text changes at once; otherwise it waits in message
        // until initDialog applies it.
        message = ResourceUtil.getResString(activity, "string", stringName);
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setMessage(int state, String stringName) {
        showMessage(state, stringName);
    }

    public void setTip(int state, String stringName) {
        showMessage(state, stringName);
    }
}

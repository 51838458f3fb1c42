/*
 * Keeps one static ProgressDialog and runs every show and dismiss on the main thread. A call
 * already on the main thread runs at once, and a call from another thread is posted, so calls from
 * a worker thread keep their order. showMessage always closes the previous dialog before making a
 * new one for the given activity. The rest forwards database values to EncryptUtil or to the plain
 * Base64 form, and builds the encoded account name used as a row key.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.lenovo.lsf.lenovoid.userauth.AccountAuth;

import java.nio.charset.StandardCharsets;

/**
 * The one progress dialog the SDK's screens show at a time (callable from any thread), and the
 * encoding of the SDK's database values.
 */
public class ProgressDialogUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ProgressDialog dialog;

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void show(final Activity activity, final int msgRes) {
        // A resource id of 0 means no message. Otherwise the string is resolved on the calling
        // thread before the work moves to the main thread.
        showMessage(activity, msgRes == 0 ? null : activity.getString(msgRes));
    }

    public static void showMessage(final Activity activity, final String message) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The old dialog is closed first even when the new activity is finishing, which
                // leaves no dialog at all.
                if (activity.isFinishing()) {
                    dialog = null;
                    return;
                }
                dialog = new ProgressDialog(activity);
                dialog.setMessage(message);
                // The dialog cannot be cancelled, so it stays on screen until dismiss is called.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    public static void dismiss() {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The reference is dropped so this field does not keep the finished dialog or its
                // activity alive.
                dialog = null;
            }
        });
    }

    // ---- database values ----

    public static String encode(String text, Context context) {
        return EncryptUtil.encrypt(text, context);
    }

    public static String decode(String text, Context context) {
        return EncryptUtil.decrypt(text, context);
    }

    public static String decrypt(String text, Context context) {
        return EncryptUtil.decrypt(text, context);
    }

    /**
     * Values of the older database form were only Base64 encoded.
     */
    public static String encodeLegacy(String text, Context context) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeLegacy(String text, Context context) {
        return text == null ? null : new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * The key the current account's meta rows are stored under ("Userid#" + this): its encoded
     * name.
     */
    public static String buildKey(String rid, Context context) {
        // The key depends only on the current account. EncryptUtil gives the same text for the
        // same input, so every call for that account finds the same rows.
        return encode(AccountAuth.getCurrentAccount(context), context);
    }
}

/*
 * Builds and shows AlertDialogs on the main thread, posting the work when called from other
 * threads. The latest dialog is kept in a static field so that a new one first dismisses any
 * dialog still showing. Button clicks map to ActionCallback.onConfirm and onCancel, and
 * cancellation maps to onDismiss. Both showDialog forms end in show, and dismiss clears the field.
 * showProgressDialog only sets up and shows a dialog the caller built.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * The one message dialog the SDK shows at a time (callable from any thread). A button id of -1
 * means no such button.
 */
public class DialogUtil2 {

    /**
     * Bound to the main looper, so work posted from any thread runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside runnables that run on the main thread, which keeps access to it
     * in order.
     */
    private static AlertDialog dialog;

    private static void onMain(Runnable runnable) {
        // On the main thread the work runs inline, so the dialog exists when the call returns.
        // From any other thread it is queued and shows later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The two last flags are part of the callers' form and change nothing here.
     */
    public static void showDialog(Context context, String title, int msgRes, String message, int positiveRes,
                                  int negativeRes, boolean cancelable, ActionCallback callback,
                                  boolean flag1, boolean flag2) {
        show(context, title, msgRes, message, positiveRes, negativeRes, cancelable, callback);
    }

    /**
     * This nine-argument form takes negativeRes before positiveRes, and swaps them back when it
     * calls show.
     */
    public static void showDialog(Context context, String title, int msgRes, String message, int negativeRes,
                                  int positiveRes, boolean cancelable, ActionCallback callback, boolean flag) {
        show(context, title, msgRes, message, positiveRes, negativeRes, cancelable, callback);
    }

    private static void show(final Context context, final String title, final int msgRes, final String message,
                             final int positiveRes, final int negativeRes, final boolean cancelable,
                             final ActionCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Only one dialog at a time: a showing dialog is dismissed, which does not call
                // its cancel listener.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
                if (title != null) {
                    builder.setTitle(title);
                }
                // A message string takes precedence over msgRes. With neither, such as null and 0,
                // the dialog has no message.
                if (message != null) {
                    builder.setMessage(message);
                } else if (msgRes > 0) {
                    builder.setMessage(msgRes);
                }
                // A non-positive id, such as -1 or 0, leaves the button out.
                if (positiveRes > 0) {
                    builder.setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (callback != null) {
                                callback.onConfirm();
                            }
                        }
                    });
                }
                if (negativeRes > 0) {
                    builder.setNegativeButton(negativeRes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    });
                }
                // Called only when the dialog is cancelled, for example by back press while
                // cancelable. Button clicks dismiss the dialog without cancelling it, so they
                // never reach onDismiss.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    }
                });
                // The dialog is kept so the next show or dismiss can close it.
                dialog = builder.show();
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
                // Cleared even when the dialog was already closed, so the field does not keep it
                // reachable.
                dialog = null;
            }
        });
    }

    public static void dismissDialog() {
        dismiss();
    }

    /**
     * The context is not used. The caller creates progressDialog and must close it itself.
     */
    public static void showProgressDialog(Context context, final ProgressDialog progressDialog, final String message) {
        onMain(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMessage(message);
                // Not cancelable, so back press cannot close it; only code can dismiss it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }
}

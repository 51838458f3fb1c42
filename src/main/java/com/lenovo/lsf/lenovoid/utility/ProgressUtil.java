/*
 * Another entry point to ProgressDialogUtil's show and dismiss, with the same main-thread
 * handling.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.app.Activity;

public class ProgressUtil {

    public static void show(Activity activity, int msgRes) {
        ProgressDialogUtil.show(activity, msgRes);
    }

    public static void dismiss() {
        ProgressDialogUtil.dismiss();
    }
}

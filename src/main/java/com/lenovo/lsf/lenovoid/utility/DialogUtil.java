/*
 * Static pass-through to the ten-argument DialogUtil2.showDialog, keeping positiveRes before
 * negativeRes; both flags are passed on and change nothing there.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

public class DialogUtil {

    public static void showDialog(Context context, String title, int msgRes, String message, int positiveRes,
                                  int negativeRes, boolean cancelable, ActionCallback callback,
                                  boolean flag1, boolean flag2) {
        DialogUtil2.showDialog(context, title, msgRes, message, positiveRes, negativeRes, cancelable, callback,
                flag1, flag2);
    }
}

/*
 * Tells whether a request tied to a Context should still go ahead. It returns false when the
 * Context is an Activity, or directly wraps one, that is finishing or destroyed. Every other
 * Context, such as the application context, gives true. Only one level of ContextWrapper is
 * unwrapped.
 */
package com.ixsazo.safe360.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context); //处理ACTIVITY中传入CONTEXT的情况
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                Activity activity = (Activity) ((ContextWrapper) context).getBaseContext(); //处理FRAGMENT中传入CONTEXT的情况
                return !isDestroy(activity);
            }
        }
        return true;
    }

    private static boolean isDestroy(Activity activity) {
        if (activity == null) return true;
        return activity.isFinishing() || activity.isDestroyed();
    }
}

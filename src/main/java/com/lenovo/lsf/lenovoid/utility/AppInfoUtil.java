/*
 * Static pass-throughs to DeviceInfo for the request source and for the language in
 * language_COUNTRY form.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

public class AppInfoUtil {

    public static String getSource(Context context) {
        return DeviceInfo.getSource(context);
    }

    public static String getLanguage(Context context) {
        return DeviceInfo.getLanguage(context);
    }
}

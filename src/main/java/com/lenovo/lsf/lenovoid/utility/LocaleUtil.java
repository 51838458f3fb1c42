/*
 * Passes the language lookup on to DeviceInfo.getLanguage without changing it.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

public class LocaleUtil {

    public static String getLanguage(Context context) {
        return DeviceInfo.getLanguage(context);
    }
}

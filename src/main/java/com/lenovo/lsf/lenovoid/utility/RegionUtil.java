/*
 * Reads the same static oversea flag through NetworkUtils2.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

public class RegionUtil {

    public static boolean isOversea(Context context) {
        return NetworkUtils2.isOversea(context);
    }
}

/*
 * Static pass-throughs to DeviceInfo for the device id, for which kind of id it is, and for the
 * request source.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

public class DeviceInfoUtil {

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getDeviceIdType(Context context) {
        return DeviceInfo.getDeviceIdType(context);
    }

    public static String getSource(Context context) {
        return DeviceInfo.getSource(context);
    }
}

/*
 * Builds a navigation URI for one of three map apps and starts it as a VIEW intent bound to that
 * app's package through the shared start helper. start itself never checks whether the package
 * exists, so isPackageInstalled is the way to test that first. The destination doubles are joined
 * into the URI with plain string concatenation, so they appear in Double.toString form.
 */
package com.ixsazo.safe360.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Hands a destination to an installed map app through its URI scheme.
 */
public class NavigationUtil {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception becomes the false result; flags 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK, because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToGaode(Context context, Double lat, Double lng) {
        // The caller's package name is passed as sourceApplication; lat and lng are the
        // destination.
        start(context, "androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2", "com.autonavi.minimap");
    }

    public static void startBaiDu(Context context, Double lat, Double lng) {
        // coord_type=gcj02 declares the destination as GCJ-02 coordinates, and name: is left
        // empty.
        start(context, "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:&coord_type=gcj02&mode=driving", "com.baidu.BaiduMap");
    }

    public static void startTengXun(Context context, Double lat, Double lng) {
        start(context, "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng
                + "&referer=" + context.getPackageName(), "com.tencent.map");
    }
}

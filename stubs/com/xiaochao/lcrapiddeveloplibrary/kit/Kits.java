// Replacement of the outside library com.xiaochao.lcrapiddeveloplibrary (not served by any registry),
// written from this project's callers: only the members they use.
package com.xiaochao.lcrapiddeveloplibrary.kit;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Small helpers.
 */
public class Kits {

    public static class Package {

        /**
         * The versionName of this app, or null when the package is not found.
         */
        public static String getVersionName(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}

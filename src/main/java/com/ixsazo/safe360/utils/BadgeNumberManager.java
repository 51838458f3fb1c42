/*
 * Finds the app's launcher activity, then sends the badge count in one of two ways. On Huawei or
 * Honor devices it calls the launcher's content provider; on all others it sends a
 * BADGE_COUNT_UPDATE broadcast. Any exception is printed and swallowed, so the caller never sees a
 * failure.
 */
package com.ixsazo.safe360.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Sets the unread count shown on the launcher icon, through the launcher's own interface.
 */
public class BadgeNumberManager {
    private final Context context;

    private BadgeNumberManager(Context context) {
        // Keeps the application context when one exists, so a short-lived Activity passed in is
        // not retained by this object.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    public void setBadgeNumber(int number) {
        // The launcher component names the icon that carries the badge. Without a launch intent
        // there is nothing to badge, and the call returns silently.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        try {
            // Comparing in lower case matches both "HUAWEI" and "Honor". A null MANUFACTURER
            // becomes "" and falls through to the broadcast.
            String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
            if (maker.contains("huawei") || maker.contains("honor")) {
                Bundle extra = new Bundle();
                extra.putString("package", context.getPackageName());
                extra.putString("class", component.getClassName());
                extra.putInt("badgenumber", number);
                // If the provider or its permission is missing, this call throws, and the catch
                // below only prints the trace.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } else {
                // The broadcast goes out whether or not any launcher listens for it. Launchers
                // that don't simply show no badge.
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", number);
                intent.putExtra("badge_count_package_name", context.getPackageName());
                intent.putExtra("badge_count_class_name", component.getClassName());
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Stand-in for JPush's BasicPushNotificationBuilder (push service SDK, not served by Maven Central):
 * the icon, flags and defaults of the system notifications that JPushStandIn posts.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags = Notification.FLAG_AUTO_CANCEL;
    public int notificationDefaults = Notification.DEFAULT_ALL;

    public BasicPushNotificationBuilder(Context context) {
        statusBarDrawable = context.getApplicationInfo().icon;
    }
}

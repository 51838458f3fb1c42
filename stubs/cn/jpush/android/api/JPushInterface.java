/*
 * Stand-in for JPush's JPushInterface (push service SDK: its Android classes are not served by Maven
 * Central, and its service needs the vendor's servers). It keeps the service's state for this app
 * (registration id, alias, stopped flag, shown notifications) in the app's preferences and answers
 * through the app's JPushMessageReceiver, as the service does: init registers, alias calls answer in
 * onAliasOperatorResult. Notifications and messages come from JPushStandIn, which a test or the start
 * command drives.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JPushInterface {
    static final String TAG = "JPush";
    static final String PREFS = "cn.jpush.standin";
    static final String NOTIFICATION_TAG = "jpush";
    static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * Starts the app's push core service (its JCommonService, found by the action it declares),
     * registers this device on first use (new registration id, onRegister) and reports the connection.
     */
    public static void init(Context context) {
        Intent core = new Intent("cn.jiguang.user.service.action").setPackage(context.getPackageName());
        if (context.getPackageManager().resolveService(core, 0) != null) {
            context.startService(core);
        }
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
            JPushStandIn.send(context, JPushStandIn.EVENT_REGISTER, id);
        }
        JPushStandIn.send(context, JPushStandIn.EVENT_CONNECTED, Boolean.TRUE);
        log("init, registration id " + id);
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
        log("push resumed");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        int errorCode = prefs(context).getInt("alias_error", 0);
        if (errorCode == 0) {
            prefs(context).edit().putString("alias", alias).apply();
        }
        log("setAlias " + sequence + " '" + alias + "' -> " + errorCode);
        JPushStandIn.send(context, JPushStandIn.EVENT_ALIAS, new JPushMessage(sequence, alias, errorCode));
    }

    public static void deleteAlias(Context context, int sequence) {
        int errorCode = prefs(context).getInt("alias_error", 0);
        String alias = prefs(context).getString("alias", "");
        if (errorCode == 0) {
            prefs(context).edit().remove("alias").apply();
        }
        log("deleteAlias " + sequence + " -> " + errorCode);
        JPushStandIn.send(context, JPushStandIn.EVENT_ALIAS, new JPushMessage(sequence, alias, errorCode));
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        synchronized (builders) {
            builders.put(builderId, builder);
        }
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (NOTIFICATION_TAG.equals(shown.getTag())) {
                manager.cancel(NOTIFICATION_TAG, shown.getId());
            }
        }
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_TAG, notificationId);
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}

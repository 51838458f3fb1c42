/*
 * Part of the JPush stand-in (push service SDK, not served by Maven Central; its service needs the
 * vendor's servers). This is the service side that a test or the start command drives: it posts the
 * notifications that "arrive", opens or dismisses them as a person would, and hands messages and
 * alias answers to the app's JPushMessageReceiver (found through the manifest, by the action the
 * service broadcasts). Everything it keeps lives in the app's preferences and NotificationManager.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JPushStandIn {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EVENT = "cn.jpush.standin.EVENT";
    public static final String EXTRA_PAYLOAD = "cn.jpush.standin.PAYLOAD";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_CONNECTED = "connected";
    public static final String EVENT_ALIAS = "alias";
    public static final String EVENT_ARRIVED = "arrived";
    public static final String EVENT_OPENED = "opened";
    public static final String EVENT_DISMISSED = "dismissed";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_ACTION = "action";
    private static final String CHANNEL = "jpush";

    /**
     * A notification arrives: it is shown with the builder the app registered under builderId (or
     * the app's icon and defaults) and handed to onNotifyMessageArrived. Returns null, and shows
     * nothing, while push is stopped.
     */
    public static NotificationMessage arriveNotification(Context context, int builderId, String content, String extras) {
        if (JPushInterface.isPushStopped(context)) {
            return null;
        }
        SharedPreferences prefs = JPushInterface.prefs(context);
        NotificationMessage message = new NotificationMessage();
        message.notificationId = prefs.getInt("next_id", 1);
        message.notificationContent = content;
        message.notificationExtras = extras;
        prefs.edit().putInt("next_id", message.notificationId + 1).apply();

        BasicPushNotificationBuilder builder;
        synchronized (JPushInterface.builders) {
            builder = JPushInterface.builders.get(builderId);
        }
        if (builder == null) {
            builder = new BasicPushNotificationBuilder(context);
        }
        NotificationManager manager = manager(context);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Intent opened = event(context, EVENT_OPENED, message);
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(builder.statusBarDrawable)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(content)
                .setDefaults(builder.notificationDefaults)
                .setContentIntent(PendingIntent.getBroadcast(context, message.notificationId, opened,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        notification.flags |= builder.notificationFlags;
        manager.notify(JPushInterface.NOTIFICATION_TAG, message.notificationId, notification);
        send(context, EVENT_ARRIVED, message);
        return message;
    }

    /**
     * A person taps the shown notification: an auto-cancel one goes away, and onNotifyMessageOpened
     * runs. Returns false when it is no longer shown.
     */
    public static boolean openNotification(Context context, NotificationMessage message) {
        StatusBarNotification shown = shown(context, message.notificationId);
        if (shown == null) {
            return false;
        }
        if ((shown.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager(context).cancel(JPushInterface.NOTIFICATION_TAG, message.notificationId);
        }
        try {
            shown.getNotification().contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
        return true;
    }

    /** A person swipes the shown notification away: onNotifyMessageDismiss runs. */
    public static boolean dismissNotification(Context context, NotificationMessage message) {
        if (shown(context, message.notificationId) == null) {
            return false;
        }
        manager(context).cancel(JPushInterface.NOTIFICATION_TAG, message.notificationId);
        send(context, EVENT_DISMISSED, message);
        return true;
    }

    /** A person taps an action button of a notification: onMultiActionClicked gets the action's extra. */
    public static void clickNotificationAction(Context context, String actionExtra) {
        Intent intent = event(context, EVENT_ACTION, null);
        intent.putExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA", actionExtra);
        context.sendBroadcast(intent);
    }

    /** A custom (in-app) message arrives: onMessage, unless push is stopped. */
    public static boolean deliverMessage(Context context, String messageText, String extra) {
        if (JPushInterface.isPushStopped(context)) {
            return false;
        }
        CustomMessage message = new CustomMessage();
        message.message = messageText;
        message.extra = extra;
        send(context, EVENT_MESSAGE, message);
        return true;
    }

    /** Alias operations from now on answer with this error code (0 = done, e.g. 6002 = timed out). */
    public static void answerAliasWith(Context context, int errorCode) {
        JPushInterface.prefs(context).edit().putInt("alias_error", errorCode).apply();
    }

    /** The alias the service holds for this device ("" when none). */
    public static String getAlias(Context context) {
        return JPushInterface.prefs(context).getString("alias", "");
    }

    /** The push service is stopped (as by the system or the user) until the app resumes it. */
    public static void stopPush(Context context) {
        JPushInterface.prefs(context).edit().putBoolean("stopped", true).apply();
    }

    /** Ids of the push notifications now shown. */
    public static List<Integer> shownNotificationIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        for (StatusBarNotification shown : manager(context).getActiveNotifications()) {
            if (JPushInterface.NOTIFICATION_TAG.equals(shown.getTag())) {
                ids.add(shown.getId());
            }
        }
        return ids;
    }

    static void send(Context context, String event, Serializable payload) {
        context.sendBroadcast(event(context, event, payload));
    }

    private static Intent event(Context context, String event, Serializable payload) {
        Intent intent = new Intent(ACTION);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EVENT, event);
        if (payload != null) {
            intent.putExtra(EXTRA_PAYLOAD, payload);
        }
        return intent;
    }

    private static StatusBarNotification shown(Context context, int id) {
        for (StatusBarNotification shown : manager(context).getActiveNotifications()) {
            if (JPushInterface.NOTIFICATION_TAG.equals(shown.getTag()) && shown.getId() == id) {
                return shown;
            }
        }
        return null;
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

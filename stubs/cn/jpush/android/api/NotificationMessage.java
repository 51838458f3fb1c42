/*
 * Stand-in for JPush's NotificationMessage (push service SDK, not served by Maven Central): a push
 * notification as the service hands it to the app's receiver. Filled by JPushStandIn.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public int notificationId;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId + ", notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}

/*
 * Stand-in for JPush's CustomMessage (push service SDK, not served by Maven Central): an in-app
 * message that shows no notification. Filled by JPushStandIn.deliverMessage.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}

/*
 * Stand-in for JPush's JPushMessageReceiver (push service SDK, not served by Maven Central): the
 * receiver base the app extends. It turns the broadcasts of the stand-in service (JPushStandIn) into
 * the callbacks; each does nothing unless the app overrides it.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.JPushStandIn;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(JPushStandIn.EXTRA_EVENT);
        if (event == null) {
            return;
        }
        Object payload = intent.getSerializableExtra(JPushStandIn.EXTRA_PAYLOAD);
        // Only register, connect, alias, notification, message and action events are dispatched,
        // so onCommandResult, onTagOperatorResult, onCheckTagOperatorResult and
        // onMobileNumberOperatorResult never run in this stub, unlike the JPush SDK, which calls
        // them with the results of commands and of tag and mobile-number operations.
        switch (event) {
            case JPushStandIn.EVENT_REGISTER:
                onRegister(context, (String) payload);
                break;
            case JPushStandIn.EVENT_CONNECTED:
                onConnected(context, (Boolean) payload);
                break;
            case JPushStandIn.EVENT_ALIAS:
                onAliasOperatorResult(context, (JPushMessage) payload);
                break;
            case JPushStandIn.EVENT_ARRIVED:
                onNotifyMessageArrived(context, (NotificationMessage) payload);
                break;
            case JPushStandIn.EVENT_OPENED:
                onNotifyMessageOpened(context, (NotificationMessage) payload);
                break;
            case JPushStandIn.EVENT_DISMISSED:
                onNotifyMessageDismiss(context, (NotificationMessage) payload);
                break;
            case JPushStandIn.EVENT_MESSAGE:
                onMessage(context, (CustomMessage) payload);
                break;
            case JPushStandIn.EVENT_ACTION:
                onMultiActionClicked(context, intent);
                break;
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}

/*
 * Handles JPush callbacks for the app. When a notification arrives or is tapped, Gson parses its
 * notificationExtras JSON into a JpushModel, and the DataType string picks the action. On arrival,
 * App shows an in-app dialog, or for 99 it logs out and shows a logout dialog. On tap, the
 * notification tray and badge are cleared, an activity is started and, for some types, a
 * MessageUnreadEvent follows on the event bus 200 ms later. The registration ID is saved to
 * SharedPref, tag, alias and mobile-number results go to TagAliasOperatorHelper, and some alias
 * errors retry App.setPush after ten seconds.
 */
package com.ixsazo.safe360.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.ixsazo.safe360.App;
import com.ixsazo.safe360.TagAliasOperatorHelper;
import com.ixsazo.safe360.event.MessageUnreadEvent;
import com.ixsazo.safe360.model.JpushModel;
import com.ixsazo.safe360.ui.activity.HomeChatActivity;
import com.ixsazo.safe360.ui.activity.MessageActivity;
import com.ixsazo.safe360.ui.activity.ShowActivity;
import com.ixsazo.safe360.utils.BadgeNumberManager;
import com.ixsazo.safe360.utils.LogUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    private Context context;
    /**
     * Like sp, gson and jpushModel, this is reassigned in each callback before it is read, so no
     * callback depends on a value left by an earlier one.
     */
    private Intent jumpIntent;
    private SharedPref sp;
    private Gson gson;
    private JpushModel jpushModel;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtil.e(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        LogUtil.e(TAG, "[onNotifyMessageOpened] " + message);
        sp = SharedPref.getInstance(context);
        gson = new Gson();
        jpushModel = new JpushModel();
        // Overwrites the instance created above with whatever Gson parses from notificationExtras;
        // a null parse result is checked before the switch below.
        this.jpushModel = gson.fromJson(message.notificationExtras, JpushModel.class);
        //清除通知
        JPushInterface.clearAllNotifications(context);
        // The badge count goes to zero because the line above has just cleared the notifications
        // JPush has shown.
        BadgeNumberManager.from(context).setBadgeNumber(0);
        // Extras without a DataType open nothing; values outside the listed cases do nothing.
        if (jpushModel == null || jpushModel.DataType == null) {
            return;
        }
        // Each tap routes by DataType: 1 and 3 open MessageActivity with jump 0 and 1, 2 opens
        // HomeChatActivity for one device, 99 opens ShowActivity in a fresh task, and 4 and 13
        // open nothing. For example, extras {"DataType":"3"} start MessageActivity with jump 1 and
        // post MessageUnreadEvent(2).
        switch (jpushModel.DataType) {
            case "1":
                LogUtil.e(TAG, "[onNotifyMessageOpened] MessageActivity:FRAGMENT_ALARM");
                this.jumpIntent = new Intent(context, MessageActivity.class);
                this.jumpIntent.putExtra("jump", 0);
                // The activity is started from the last resumed one, or from the receiver's context
                // when none has been resumed yet, as when the app was killed before the tap.
                if (App.getInstance().currentActivity != null) {
                    // If the target activity already sits in the task, CLEAR_TOP finishes every
                    // activity above it before delivering the intent, so the back stack does not
                    // grow with each tap.
                    this.jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstance().currentActivity.startActivity(this.jumpIntent);
                } else {
                    context.startActivity(this.jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                // The unread event is posted 200 ms after startActivity returns, from the Timer's
                // own background thread rather than this receiver's thread. The value differs per
                // case: 1 here, 0 for DataType 2 and 2 for DataType 3.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        BusProvider.getBus().post(new MessageUnreadEvent(1));
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 200);
                break;
            case "2":
                this.jumpIntent = new Intent(context, HomeChatActivity.class);
                // DeviceID arrives as a string and is passed as an int, so "42" becomes extra 42.
                // A null or non-numeric DeviceID makes parseInt throw NumberFormatException before
                // any activity starts or event is posted.
                this.jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
                if (App.getInstance().currentActivity != null) {
                    this.jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstance().currentActivity.startActivity(this.jumpIntent);
                } else {
                    context.startActivity(this.jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                TimerTask task1 = new TimerTask() {
                    @Override
                    public void run() {
                        BusProvider.getBus().post(new MessageUnreadEvent(0));
                    }
                };
                Timer timer1 = new Timer();
                timer1.schedule(task1, 200);
                break;
            case "3":
                LogUtil.e(TAG, "[onNotifyMessageOpened] MessageActivity:FRAGMENT_NOTIFICATION");
                this.jumpIntent = new Intent(context, MessageActivity.class);
                this.jumpIntent.putExtra("jump", 1);
                if (App.getInstance().currentActivity != null) {
                    this.jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstance().currentActivity.startActivity(this.jumpIntent);
                } else {
                    context.startActivity(this.jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                TimerTask task2 = new TimerTask() {
                    @Override
                    public void run() {
                        BusProvider.getBus().post(new MessageUnreadEvent(2));
                    }
                };
                Timer timer2 = new Timer();
                timer2.schedule(task2, 200);
                break;
            case "99":
                this.jumpIntent = new Intent(context, ShowActivity.class);
                if (App.getInstance().currentActivity != null) {
                    // CLEAR_TASK with NEW_TASK empties the target task before ShowActivity starts,
                    // so it becomes that task's only activity with no earlier screen beneath it.
                    this.jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    App.getInstance().currentActivity.startActivity(this.jumpIntent);
                } else {
                    context.startActivity(this.jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            // DataType 4 and 13 start nothing when tapped, although onNotifyMessageArrived shows a
            // dialog for them.
            case "4":
                break;
            case "13":
                break;
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtil.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // Reads the clicked button's action string from the extra key under which JPush delivers
        // it.
        String nAction = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nAction == null) {
            LogUtil.e(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known actions and the fallback only write a log line; no button starts any
        // other work.
        if (nAction.equals("my_extra1")) {
            LogUtil.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nAction.equals("my_extra2")) {
            LogUtil.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nAction.equals("my_extra3")) {
            LogUtil.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogUtil.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        LogUtil.e(TAG, "[onNotifyMessageArrived] " + message);
        sp = SharedPref.getInstance(context);
        gson = new Gson();
        jpushModel = new JpushModel();
        // Same parse as in onNotifyMessageOpened, with the same null check before the switch below.
        this.jpushModel = gson.fromJson(message.notificationExtras, JpushModel.class);
        // A missing notificationContent becomes an empty string, so every showDialog and
        // showLoginOutDialog call below gets non-null text.
        String alert = message.notificationContent;
        int notId = message.notificationId;
        if (alert == null) {
            alert = "";
        }
        if (jpushModel == null || jpushModel.DataType == null) {
            return;
        }
        switch (jpushModel.DataType) {
            // DataType 1, 2, 3, 4 and 13 all get the same dialog with the text, notification ID
            // and parsed model; any other value, such as "5", shows nothing.
            case "1":
                App.getInstance().showDialog(alert, notId, jpushModel);
                break;
            case "2":
                App.getInstance().showDialog(alert, notId, jpushModel);
                break;
            case "3":
                App.getInstance().showDialog(alert, notId, jpushModel);
                break;
            case "4":
                App.getInstance().showDialog(alert, notId, jpushModel);
                break;
            case "13":
                App.getInstance().showDialog(alert, notId, jpushModel);
                break;
            case "99":
                // For 99 the logout runs first, and the logout dialog is shown afterwards with the
                // notification text and ID.
                App.getInstance().loginOut();
                App.getInstance().showLoginOutDialog(alert, notId);
                break;
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        LogUtil.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        this.sp = SharedPref.getInstance(context);
        // The registration ID is saved under the key JPUSH_REGISTRATION_ID each time JPush reports
        // it, so other code can read it from SharedPref.
        this.sp.putString("JPUSH_REGISTRATION_ID", registrationId);
        LogUtil.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtil.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtil.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.e(TAG, "[onTagOperatorResult] " + jPushMessage);
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.e(TAG, "[onCheckTagOperatorResult] " + jPushMessage);
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.e(TAG, "[onAliasOperatorResult] " + jPushMessage);
        sp = SharedPref.getInstance(context);
        // Logs the alias built from the stored UserId with a U prefix: UserId 57 gives U57, and a
        // missing UserId gives U0. The value is only logged here.
        LogUtil.e(TAG, "[onAliasOperatorResult setAlias:] " + "U" + sp.getInt("UserId", 0));
        // The helper sees every alias result first; the retry below is scheduled only for the
        // listed error codes.
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        // Error codes 6002, 6014 and 6027 schedule one App.setPush call 10000 ms later on a new
        // Timer thread; every other code, including success, gets no retry from this receiver.
        if (jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014 || jPushMessage.getErrorCode() == 6027) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    App.getInstance().setPush();
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 10000);
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.e(TAG, "[onMobileNumberOperatorResult] " + jPushMessage);
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
    }
}

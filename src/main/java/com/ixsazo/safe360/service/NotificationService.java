/*
 * Listens to notifications posted on the device and forwards their title and text to a connected
 * Bluetooth device, but only when that device uses the YCBST protocol. The source package picks
 * the push type: in-call UI is 0, messaging is 1 and anything else is 3. An in-call notification
 * is forwarded only when its text reads 来电 or Incoming call, and it is always sent with the
 * English text. If the system disconnects the listener, it asks to be rebound on Android 7.0 and
 * later.
 */
package com.ixsazo.safe360.service;

import android.app.Notification;
import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.ixsazo.safe360.utils.LogUtil;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.response.BleDataResponse;

import java.util.HashMap;
import java.util.Objects;

public class NotificationService extends NotificationListenerService {

    private static String TAG = "NotificationService";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification mNotification = sbn.getNotification();
        Bundle extras = mNotification.extras;
        String notificationPkg = sbn.getPackageName();// 包名
        // Objects.toString with a null default keeps an absent title or text as null instead of
        // the string "null", so the check below skips notifications lacking either.
        String notificationTitle = Objects.toString(extras.getCharSequence(Notification.EXTRA_TITLE), null);// 标题
        String notificationText = Objects.toString(extras.getCharSequence(Notification.EXTRA_TEXT), null);// 内容
        LogUtil.e(TAG, "notificationPkg:" + notificationPkg
                + ",notificationTitle:" + notificationTitle
                + ",notificationText:" + notificationText);
        //监听到通知消息后判断推送给哪个设备
        if (null != notificationTitle && null != notificationText
                && BluetoothUtils.getInstanse().getConnectCode() >= BluetoothUtils.BLEState.Connected) {
            LogUtil.e(TAG, "设备已链接蓝牙factoryModel:" + BluetoothUtils.getInstanse().currentFactoryModel);
            if (BluetoothUtils.getInstanse().currentFactoryModel.equals(BluetoothUtils.BLEProtocolType.YCBST)) {
                Integer pushType = getPushType(sbn);
                LogUtil.e(TAG, "pushType=" + pushType);
                if (pushType.intValue() != -1) {
                    //来电加一个判断
                    if (pushType.intValue() != 0 || notificationText.equals("来电") || notificationText.equals("Incoming call")) {
                        // For an incallui notification with text "Ongoing call" the condition
                        // above is false and only 不是来电 is logged; with 来电 the text is replaced
                        // before sending.
                        if (pushType.intValue() == 0) {
                            //来电统一使用英文文本
                            notificationText = "Incoming call";
                        }
                        //根据推送的类型设备Sdk支持的对应的值
                        LogUtil.e(TAG, "消息推送给设备：" + pushType + "," + notificationTitle + "," + notificationText);
                        // The SDK receives the numeric type with title and text; its response is
                        // only logged, and nothing is retried.
                        YCBTClient.appSengMessageToDevice(pushType, notificationTitle, notificationText, new BleDataResponse() {
                            @Override
                            public void onDataResponse(int i, float v, HashMap hashMap) {
                                LogUtil.e(TAG, "appSengMessageToDevice:i=" + i + ",hashMap:" + hashMap);
                            }
                        });
                    } else {
                        LogUtil.e(TAG, "不是来电");
                    }

                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Notification mNotification = sbn.getNotification();
        Bundle extras = mNotification.extras;
        String notificationPkg = sbn.getPackageName();
        String notificationTitle = extras.getString(Notification.EXTRA_TITLE);
        String notificationText = extras.getString(Notification.EXTRA_TEXT);
    }

    /**
     * 判断下推送类型和应用仅供参考
     */
    public Integer getPushType(StatusBarNotification sbn) {
        // For example, a notification from com.android.mms yields 1, one from com.android.incallui
        // yields 0, and one from any other app, including mail apps, stays 3.
        Integer pushType = 3;// 0来电/1短信/2邮件/3其他
        if (sbn.getPackageName().equals("com.android.incallui")) {
            pushType = 0;
        } else if (sbn.getPackageName().equals("com.android.mms")) {
            pushType = 1;
        }
        // The support check is only logged; its result does not change the returned type.
        LogUtil.e(TAG, "isSupportFunction:" + pushType + ":" + YCBTClient.isSupportFunction("" + pushType));
        return pushType;
    }

    /**
     * 服务断开时重连
     */
    @Override
    public void onListenerDisconnected() {
        // Notification Listener Service被 kill了，需要请求rebind通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // requestRebind exists from API 24, so on older versions nothing is requested here.
            requestRebind(new ComponentName(this, NotificationService.class));
        }
    }
}

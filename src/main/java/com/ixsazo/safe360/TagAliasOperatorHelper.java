/*
 * Hands out one shared instance whose four callbacks only log the result. No state is kept beyond
 * the sequence counter.
 */
package com.ixsazo.safe360;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.ixsazo.safe360.utils.LogUtil;

/**
 * Takes the push service's answers to the tag, alias and mobile-number calls. App numbers each
 * call from {@link #sequence}; PushMessageReceiver retries a failed alias itself.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    /**
     * Public and static, starting at 1; nothing in this class changes it.
     */
    public static int sequence = 1;
    private static TagAliasOperatorHelper instance;

    /**
     * Synchronized so the null check and the creation run once, even when several threads call it
     * first.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tag", jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("check tag", jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        log("mobile number", jPushMessage);
    }

    private void log(String operation, JPushMessage jPushMessage) {
        // Error code 0 means success and any other code is printed. For example, code 5 on call 3
        // logs "alias #3 failed: 5". Both outcomes go to the error log.
        if (jPushMessage.getErrorCode() == 0) {
            LogUtil.e(TAG, operation + " #" + jPushMessage.getSequence() + " done");
        } else {
            LogUtil.e(TAG, operation + " #" + jPushMessage.getSequence() + " failed: " + jPushMessage.getErrorCode());
        }
    }
}

/*
 * Broadcast receiver tied to one activity. An intent whose action equals the close string finishes
 * that activity, and every other action is ignored.
 */
package com.lenovo.lsf.lenovoid.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes an SDK screen when "CLOSE_SDK_ALL_ACTIVITIES" is sent (the account was signed out or
 * moved).
 */
public class CloseSdkReceiver extends BroadcastReceiver {

    private final Activity activity;

    public CloseSdkReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant's side means a null action gives false instead of throwing.
        if ("CLOSE_SDK_ALL_ACTIVITIES".equals(intent.getAction())) {
            activity.finish();
        }
    }
}

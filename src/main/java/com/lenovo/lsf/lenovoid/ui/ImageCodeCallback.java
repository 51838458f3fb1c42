/*
 * Handles the image-code dialog outcome for an ImageCodeCheckTask's activity. A result stores both
 * strings on the activity and calls IdAuthActivtySecond.retrySmsCode; cancel sets both fields to
 * null and dismisses the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class ImageCodeCallback implements ResultCallback {

    final ImageCodeCheckTask task;

    ImageCodeCallback(ImageCodeCheckTask imageCodeCheckTask) {
        this.task = imageCodeCheckTask;
    }

    @Override
    public void onResult(String str, String str2) {
        this.task.activity.unusedValue = str;
        this.task.activity.unusedText = str2;
        IdAuthActivtySecond.retrySmsCode(this.task.activity);
    }

    @Override
    public void onCancel() {
        this.task.activity.unusedValue = null;
        this.task.activity.unusedText = null;
        this.task.activity.dialogUtils.dismiss();
    }
}

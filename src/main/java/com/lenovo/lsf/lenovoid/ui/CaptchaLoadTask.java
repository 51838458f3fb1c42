/*
 * Loads a captcha image in the background and shows it on the email registration screen.
 * onPreExecute makes a new captcha key on the UI thread, doInBackground fetches the image for that
 * key, and onPostExecute clears the activity's task reference and shows the image or a failure
 * toast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;

import java.util.UUID;

class CaptchaLoadTask extends AsyncTask {
    private final RegistByEmailActivity activity;

    CaptchaLoadTask(RegistByEmailActivity registByEmailActivity) {
        activity = registByEmailActivity;
    }

    protected Object doInBackground(Object[] params) {
        return ServerApi.getCaptchaImage(activity
                .getBaseContext(), activity.accountText);
    }

    protected void onPostExecute(Object result) {
        Drawable verifyCodeDrawable = (Drawable) result;
        activity.verifyCodeTask = null;
        if (verifyCodeDrawable != null) {
            activity.localVerifyImage.setImageDrawable(verifyCodeDrawable);
        } else {
            ResourceUtil.showToastById(activity, ResourceUtil.getResourceId(activity, "string", "string_failed_get_imgcode"));
        }

    }

    protected void onPreExecute()
    {
        // A dashless random UUID has 32 hex characters, and the first 20 become the key. It is
        // kept in accountText, which RegistEmailCaptchaTask later sends.
        activity.accountText = UUID.randomUUID().toString().replaceAll("-", "")
                .substring(0, 20);
    }
}

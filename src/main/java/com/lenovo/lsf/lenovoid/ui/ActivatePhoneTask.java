/*
 * Verifies a phone number with a received code. Before the request it shows the activity's
 * progress dialog with the activating message. In the background it looks up the stored login
 * ticket for that phone and posts it with the code. Afterwards it passes the result code to any
 * verify listener and shows success, a wrong-captcha error or a default error. Codes -202 and -203
 * are set locally when no ticket is stored or when the request throws.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.accounts.AccountAuthenticatorActivity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.net.ServerException;
import com.lenovo.lsf.lenovoid.net.ServerResponse;
import com.lenovo.lsf.lenovoid.utility.AppInfoUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil;

class ActivatePhoneTask extends AsyncTask<String, Void, Integer> {
    final ActivationbyPhoneActivity activity;

    ActivatePhoneTask(ActivationbyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        Dialog progressDialog2 = activity.progressDialog;
        AccountAuthenticatorActivity accountAuthenticatorActivity = activity;
        String str = activity.getString(ResourceUtil.getId(accountAuthenticatorActivity, "string", "activing"));
        // Not cancelable, so a back press cannot dismiss it while the request runs.
        progressDialog2.setCancelable(false);
        progressDialog2.show();
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        ActivationbyPhoneActivity activationbyPhoneActivity = activity;
        View loadView = layoutInflater.inflate(ResourceUtil.getId(activationbyPhoneActivity, "layout", "full_alert_dialog_doing"), null);
        TextView mTextView = (TextView) loadView.findViewById(ResourceUtil.getId(activationbyPhoneActivity, "id", "iv_progress_dialog_tips"));
        // The tips view may be missing from the inflated layout, so the text is set only when it
        // is found.
        if (mTextView != null) {
            mTextView.setText(str);
        }
        progressDialog2.setContentView(loadView);
    }

    protected Integer doInBackground(String... args) {
        // Expects args[0] to be the phone number and args[1] the code.
        ActivationbyPhoneActivity context = activity;
        String phone = args[0];
        String code = args[1];
        // The ticket is stored per phone number, under the 'TgtData' entry keyed by that number.
        String tgtData = PreferenceStore.getInstance().getString(context, "TgtData", phone);
        int result;
        if (tgtData == null) {
            // No login ticket stored for this phone number
            result = -202;
        } else {
            // Flat key/value array: even positions hold parameter names and odd positions their
            // values.
            String[] params = {"source", AppInfoUtil.getSource(context), "lang",
                    AppInfoUtil.getLanguage(context), "lpsutgt", tgtData, "c", code, "msisdn", phone};
            String baseUrl = ResourceUtil.getServerUrl(context);
            ServerResponse response;
            try {
                response = ServerApi.request(context, HttpMethod.POST, baseUrl,
                        "accounts/1.2/v/verifymsisdn", params, null);
            } catch (ServerException e) {
                LogUtil.error("LenovoIdServerApi", "activePhone", e);
                result = -203;
                return result;
            }
            // Reached only when a response came back; a ServerException returns -203 early.
            result = ServerApi.getResultCode(response);
        }
        return result;
    }

    protected void onPostExecute(Integer result) {
        activity.progressDialog.dismiss();
        LogUtil.warn("ActivationbyPhoneActivity", "result_activePhone:" + result);
        activity.verifyTask = null;
        if (activity.verifyListener != null) {
            // The listener gets every code as a string, failures included, before any toast or
            // finish.
            activity.verifyListener.OnVerify("" + result);
        }
        if (result == 0) {
            ResourceUtil.showMessage(activity, "activing_success");
            activity.finish();
        } else if (result == 181) {
            ResourceUtil.showError(activity, "string_wrong_captcha");
        } else {
            ResourceUtil.showDefaultError(activity);
        }
    }
}

/*
 * Asks the server in the background whether the current account has a security question, then
 * updates the account screen's flag, label and badge on the main thread. The background step
 * fetches a session ticket for a fixed realm and posts it. It reduces the reply to a status
 * string, the server's error code, or a generic error code. The main-thread step maps "1", "-1"
 * and every other value to three UI states.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.api.HttpException;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.api.HttpResponse;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

class HasSafeQuestionTask extends
        AsyncTask<Void, Void, String> {
    final AccountInfoActivity activity;

    HasSafeQuestionTask(AccountInfoActivity accountInfoActivity) {
        super();
        activity = accountInfoActivity;
    }

    @Override
    protected String doInBackground(Void[] params) {
        String body;
        STInfo st = AccountAuth.getStInfo(activity, "account-realm.example", true);
        // Parameters are flat name/value pairs: lpsust carries the ticket and realm repeats the
        // realm used to fetch it.
        String[] parameters = {"lpsust", st.getSt(), "realm", "account-realm.example"};
        HttpResponse response;
        try {
            response = ServerApi.request(activity, HttpMethod.POST, ResourceUtil.getServerUrl(activity), "user/authen/safe/hasSafeQuestion", parameters, null);
        } catch (HttpException e) {
            // A transport failure returns the same generic code as an empty or unparsable body, so
            // onPostExecute treats all three alike.
            return "USS-C0203";
        }
        // A non-200 status returns the error code read from the response, and the body is not
        // parsed.
        if (response.statusCode != 200)
            return ServerApi.getErrorCode(response);
        body = response.getBodyText();
        LogUtil2.verbose("LenovoIdServerApi", "rt = " + body);
        if (!TextUtils.isEmpty(body)) {
            try {
                // optString yields an empty string when status is absent, and that value falls
                // into the error branch of onPostExecute.
                return new JSONObject(body).optString("status");
            } catch (JSONException e) {
                // unparsable body is reported as the generic error below
            }
        }
        return "USS-C0203";
    }

    @Override
    protected void onPostExecute(String result) {
        // The reference is cleared before the finishing check, so it is released even when the UI
        // is left untouched.
        activity.hasSafeQuestionTask = null;
        if (activity.isFinishing()) {
            return;
        }
        if (result == null)
            return;

        LogUtil2.debug("AccountInfoActivity", "HasSafeQuestionTask:" + result);
        // "1" means a question exists: the label switches to the modify text and the badge is
        // hidden.
        if (result.equals("1")) {
            activity.hasSafeQuestion = true;
            activity.safeQuestionView.setText(ResourceUtil.getResourceId(activity, "string", "info_modify"));
            activity.safeQuestionBadge.setVisibility(View.INVISIBLE);
        } else if (result.equals("-1")) {
            activity.hasSafeQuestion = false;
            activity.safeQuestionBadge.setVisibility(View.VISIBLE);
            activity.safeQuestionView.setText(ResourceUtil.getResourceId(activity, "string", "info_set"));
        } else {
            activity.hasSafeQuestion = false;
            activity.safeQuestionBadge.setVisibility(View.VISIBLE);
            ResourceUtil.showNetworkError(activity);
        }
    }

    @Override
    protected void onPreExecute() {
    }
}

/*
 * Submits a real-name authentication for RealnameAuthSecondActivity. A progress dialog is shown
 * first, then the background step posts the mobile number and code with a fresh ticket to
 * user/userRealNameAuthenticate. doInBackground reduces every failure to the server's error code,
 * "USS-C0203" or null, so onPostExecute only compares strings. A result of "1" finishes the
 * activity with RESULT_OK.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.api.HttpException;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.api.HttpResponse;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RealnameSubmitTask extends AsyncTask<String, Void, String> {
    final RealnameAuthSecondActivity activity;

    RealnameSubmitTask(RealnameAuthSecondActivity activity) {
        super();
        this.activity = activity;
    }

    protected String doInBackground(String[] args)
    {
        // Needs the mobile number in args[0] and the code in args[1]; otherwise null is returned,
        // which falls through to the generic failure tip.
        if (args == null || args.length < 2) {
            return null;
        }
        STInfo stInfo = AccountAuth.getStInfo(activity, "account-realm.example", true);
        String st = stInfo.getSt();
        // Laid out as name, value, name, value, so each name sits just before its value.
        String params[] = {"realm", "account-realm.example", "deviceId", DeviceInfo.getDeviceId(activity),
                "lpsust", st, "RealMobile", args[0], "verifyCode", args[1], "areacode", "+86"};
        String url = ResourceUtil.getServerUrl(activity);
        HttpResponse response;
        try
        {
            response = ServerApi.request(activity, HttpMethod.POST, url,
                    "user/userRealNameAuthenticate", params, null);
        }
        catch (HttpException exception)
        {
            // A transport failure gets the same code as an unreadable body, so both end in the
            // generic failure tip.
            return "USS-C0203";
        }
        if (response.statusCode != 200)
        {
            // For a non-200 status the code comes from ServerApi.getErrorCode; for example,
            // "USS-0140" becomes the wrong-captcha tip.
            return ServerApi.getErrorCode(response);
        }
        String body = response.getBodyText();
        if (!TextUtils.isEmpty(body))
        {
            try
            {
                // optString returns "" when "result" is absent, which matches no known value and
                // gives the generic failure tip.
                return new JSONObject(body).optString("result");
            }
            catch (JSONException exception)
            {
                // an unparsable body is reported as the generic error below
            }
        }
        return "USS-C0203";
    }

    protected void onPostExecute(String result)
    {
        // Done before branching so every outcome leaves no spinner and no stale task reference.
        activity.verifyTask = null;
        ProgressDialogUtil.dismiss();
        // Calling equals on the literal lets a null result, from missing arguments, reach the
        // final branch without an exception.
        if ("1".equals(result))
        {
            ResourceUtil.showToast(activity, "realname_authenticate_success");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else
        if ("-1".equals(result))
        {
            ResourceUtil.showTip(activity, "realname_already");
        } else
        if ("USS-0140".equals(result))
        {
            ResourceUtil.showTip(activity, "string_wrong_captcha");
        } else
        if ("USS-0100".equals(result))
        {
            ResourceUtil.showTip(activity, "string_account_pattern_is_wrong");
        } else
        {
            LogUtil2.debug("RealnameAuthSecondActivity", (new StringBuilder("errorMessage:")).append(result).toString());
            ResourceUtil.showTip(activity, "realname_authenticate_fail");
        }
    }

    protected void onPreExecute()
    {
        ProgressDialogUtil.show(activity, ResourceUtil.getResourceId(activity, "string", "realname_authorizing"));
    }
}

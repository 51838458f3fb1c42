/*
 * Asks the server to send a login SMS code and reacts to the status it returns. onPreExecute
 * normalises the typed number into currentAccount. doInBackground posts that number with the
 * device id, the language and any captcha values held in sessionState and sessionTicket.
 * onPostExecute parses the JSON reply and then either switches the screen to code entry, opens the
 * captcha dialog with PhoneCodeCallback, or shows an error toast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.api.HttpException;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.api.HttpResponse;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneCodeSendTask extends AsyncTask{

    final PsLoginPhoneCodeActivity activity;

    PhoneCodeSendTask(PsLoginPhoneCodeActivity psLoginPhoneCodeActivity) {
        activity = psLoginPhoneCodeActivity;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        Context context = activity.getBaseContext();
        String accountName = activity.currentAccount;
        String sessionState = activity.sessionState;
        String sessionTicket = activity.sessionTicket;
        HttpResponse response = null;
        try {
            String language = DeviceInfo.getLanguage(context);
            // The parameters are flat name/value pairs, so each name must stay directly before its
            // value. t and code carry the captcha code and key, which are null after a success or
            // a cancelled captcha.
            String[] paramnames = new String[] { "mobile", accountName, "realm", "accounts.realm.example",
                    "deviceId", DeviceInfo.getDeviceId(context), "t", sessionState, "code", sessionTicket, "lang", language };
            String urlStr = ResourceUtil.getServerUrl(context);
            response = ServerApi.executeRequest(context, HttpMethod.POST, urlStr,
                    "accounts1.2/1.4/sendRegLoginClientCode", paramnames, null);
        } catch (HttpException e) {
            LogUtil2.debug("LenovoIdServerApi", "getStData", e);
            // A transport failure returns a plain code string instead of JSON, so the JSON parse
            // in onPostExecute throws and the generic error toast is shown.
            return "USS-C0203";
        }
        String result = null;
        // A 200 reply passes on the raw body. Any other status passes on parseErrorResponse's
        // text, which onPostExecute parses the same way.
        if (response.statusCode == 200) {
            result = response.getBodyText();
        } else {
            result = ServerApi.parseErrorResponse(response);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.loginTask = null;
        String msg = (String) result;
        if (msg != null) {
            try {
                int statusValue = -1;
                JSONObject json = new JSONObject(msg);
                // A reply with no status field falls back to -1, so it gets the same toast as case
                // -1.
                statusValue = json.optInt("status", -1);
                switch (statusValue) {
                    case -1:
                        ResourceUtil.showToastByName(activity, "lenovouser_register_error6");
                        break;
                    // Status 1 closes the captcha dialog and clears the captcha values so they are
                    // not sent again. It then starts the resend countdown and swaps the account,
                    // password and login views for the code-entry views.
                    case 1:
                        LogUtil2.debug("PsLoginPhoneCodeActivity","短息发出");
                        activity.imgDialog.dismiss();
                        activity.sessionState = null;
                        activity.sessionTicket = null;
                        activity.countDownTimer.start();
                        activity.voiceCodeView.setVisibility(View.INVISIBLE);
                        activity.phoneCodeLoginView.setVisibility(View.VISIBLE);
                        activity.titleView.setText(ResourceUtil.getResourceId(activity, "string", "verifycode_common"));
                        activity.accountNameLayout.setVisibility(View.GONE);
                        activity.passwordLayout.setVisibility(View.GONE);
                        activity.loginButton.setVisibility(View.GONE);


                        activity.resendLayout.setVisibility(View.VISIBLE);
                        activity.cooLayout.setVisibility(View.VISIBLE);
                        activity.smsCodeTipsView.setVisibility(View.INVISIBLE);
                        // The template's @ is replaced by the country prefix followed by the
                        // number. For example, "sent to @" with prefix P and number N becomes
                        // "sent to PN".
                        activity.subtitleView.setText(activity.getString(ResourceUtil.getResourceId(activity, "string", "string_phone_sms_code")).replace("@", CountryCodeUtil.getCountryCodePrefix()+activity.currentAccount));
                        activity.useSmsCode = true;

                        break;
                    // Status 10001 opens the captcha dialog with a PhoneCodeCallback, whose result
                    // repeats the login with the captcha values filled in.
                    case 10001:
                        activity.imgDialog.show();
                        activity.imgDialog.setCallback(new PhoneCodeCallback(this));
                        break;
                    // Status 110002 shows error 140 inside the captcha dialog.
                    case 110002:
                        activity.imgDialog.showErrorCode(140);
                        break;
                    case 10009:
                        ResourceUtil.showToastByName(activity, "error_phone_detail");
                        break;
                    default:
                        LogUtil2.debug("PsLoginPhoneCodeActivity","status:" + statusValue);
                        ResourceUtil.showToastByName(activity, "lenovouser_register_error6");
                        break;
                }

            } catch (JSONException e) {
                LogUtil2.debug("PsLoginPhoneCodeActivity","result:" + result);
                ResourceUtil.showToastByName(activity, "lenovouser_register_error6");
            }
        }else{
            ResourceUtil.showToastByName(activity, "lenovouser_register_error6");
        }

    }

    @Override
    protected void onPreExecute() {
        activity.currentAccount = CountryCodeUtil.formatPhoneNumber(activity.accountInput.getText().toString().trim());
    }
}

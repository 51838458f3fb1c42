/*
 * Logs a user in with a phone verification code and reports the outcome. onPreExecute records the
 * start time, normalises the typed account and shows a progress dialog. On success, doInBackground
 * calls loginByPhoneCode, requests a ticket when the activity has a requestId, saves the account
 * and delivers the result from the background thread. The returned string drives onPostExecute,
 * which maps error codes to toasts. The task shares voiceCodeTask with the activity and cancels
 * and clears it once the login call succeeds.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.LoginResultInfo;
import com.lenovo.lsf.lenovoid.userauth.AuthUtil;
import com.lenovo.lsf.lenovoid.userauth.PhoneCodeAuth;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class PhoneCodeLoginTask extends AsyncTask<String, Integer, String> {

  /**
   * Set in onPreExecute and read in doInBackground, so it holds a value only after execute starts.
   */
  String userName;
  /**
   * Wall-clock start in milliseconds, used only to log the login and ticket durations.
   */
  long startTime;
  String phoneCode;
  final PsLoginPhoneCodeActivity activity;
  LoginResultInfo loginResult;

  public PhoneCodeLoginTask(PsLoginPhoneCodeActivity psLoginPhoneCodeActivity, String phoneCode) {
    this.activity = psLoginPhoneCodeActivity;
    this.phoneCode = phoneCode;
  }

  @Override
  protected String doInBackground(String... strings) {
    this.loginResult = PhoneCodeAuth
        .loginByPhoneCode(this.activity, this.userName, this.activity.requestId, this.phoneCode);
    String result = this.loginResult.getAccessToken();
    LogUtil2.log("PsLoginPhoneCodeActivity", "ret data:");
    // On error, the access-token field is returned as the error text for onPostExecute to
    // classify.
    if (this.loginResult.errorFlag) {
      LogUtil2.log("PsLoginPhoneCodeActivity", "ret data:" + result);
      return result;
    } else if (this.activity.voiceCodeTask.isCancelled()) {
      return "";
    } else {
      LogUtil2.info("PsLoginPhoneCodeActivity", "Login success !");
      LogUtil2.debug("PsLoginPhoneCodeActivity",
          "loginTime:" + (System.currentTimeMillis() - this.startTime));
      // With a requestId, the user name is saved and a ticket is requested for the calling
      // package. Without one, success is delivered with a ticket from createStInfo(true, null,
      // null).
      if (!TextUtils.isEmpty(this.activity.requestId)) {
        PreferenceStore.getInstance().putValue(this.activity, "UserName", this.userName);
        STInfo stInfo = PhoneCodeAuth.requestStInfo(this.activity, this.activity.requestId,
            this.loginResult.getUserId(), this.activity.callPackageName, this.activity.appPackageName,
            this.activity.appSign);
        ProgressDialogUtil.dismiss();
        // The account is saved only when isStinfo reports a valid ticket; otherwise the same
        // ticket object is delivered as a failure.
        if (stInfo.isStinfo()) {
          LogUtil2.debug("PsLoginPhoneCodeActivity",
              "stTime:" + (System.currentTimeMillis() - this.startTime));
          PreferenceStore.getInstance()
              .saveAccount(this.activity, "LenovoUser", "UserName", this.userName,
                  AuthUtil.getUserData(this.activity, this.userName));
          this.activity.voiceCodeTask.cancel(true);
          this.activity.voiceCodeTask = null;
          PsLoginPhoneCodeActivity
              .deliverResult(this.activity, true, true, stInfo);
        } else {
          LogUtil2.log("PsLoginPhoneCodeActivity",
              "st failed:" + stInfo.getErrorCode());
          this.activity.voiceCodeTask.cancel(true);
          this.activity.voiceCodeTask = null;
          PsLoginPhoneCodeActivity
              .deliverResult(this.activity, false, false, stInfo);
        }
        return "";
      } else {
        ProgressDialogUtil.dismiss();
        this.activity.voiceCodeTask.cancel(true);
        this.activity.voiceCodeTask = null;
        PsLoginPhoneCodeActivity
            .deliverResult(this.activity, true, true, AuthUtil
                .createStInfo(true, null, null));
        return "";
      }
    }
  }

  @Override
  protected void onPostExecute(String data) {
    ProgressDialogUtil.dismiss();
    this.activity.voiceCodeTask = null;
    // Text starting with USS, in any letter case, is a server error code mapped to a specific
    // toast. For example, USS-0101 shows lenovouser_login_error2, and an unlisted USS code shows
    // the generic tip.
    if (data.substring(0, 3).equalsIgnoreCase("USS")) {
      if (data.equalsIgnoreCase("USS-0100")) {
        ResourceUtil.showToastByName(this.activity, "lenovouser_login_error7");
      } else if (data.equalsIgnoreCase("USS-0101")) {
        ResourceUtil.showToastByName(this.activity, "lenovouser_login_error2");
      } else if (data.equalsIgnoreCase("USS-0103")) {
        ResourceUtil.showToastByName(this.activity, "lenovouser_login_error1");
      } else if (data.equalsIgnoreCase("USS-0151")) {
        ResourceUtil.showToastByName(this.activity, "lenovouser_login_error6");
      } else if (data.equalsIgnoreCase("USS-0111")) {
        ResourceUtil.showToastByName(this.activity, "lenovouser_login_error8");
      } else if (data.equalsIgnoreCase("USS-0105")) {
        ResourceUtil.showToastByName(this.activity, "lenovouser_login_error3");
      } else if (data.equalsIgnoreCase("USS-0110")) {
        ResourceUtil.showToastByName(this.activity, "lenovouser_onekey_imeiinvalid");
      } else if (data.equalsIgnoreCase("USS-C0250")) {
        ResourceUtil.showToastByName(this.activity, "webview_ssl_invalid");
      } else {
        ResourceUtil.showErrorTip(this.activity);
      }
    } else {
      // Other text is split on underscores and its first part is mapped in two steps: first to
      // 0–3, then to a toast. For example, "110002_x" gives 2 and string_wrong_captcha, while
      // anything unlisted is logged and shows lenovouser_login_error20.
      String dataType = data.split("_")[0];
      int errorType;
      switch (dataType) {
        case "10001":
          errorType = 0;
          break;
        case "10009":
          errorType = 1;
          break;
        case "110002":
          errorType = 2;
          break;
        case "110004":
          errorType = 3;
          break;
        default:
          errorType = -1;
          break;
      }

      switch (errorType) {
        case 0:
          ResourceUtil.showToastByName(this.activity, "error_uss_0121");
          break;
        case 1:
          ResourceUtil.showToastByName(this.activity, "error_phone_detail");
          break;
        case 2:
          ResourceUtil.showToastByName(this.activity, "string_wrong_captcha");
          break;
        case 3:
          ResourceUtil.showToastByName(this.activity, "string_errortip_110004");
          break;
        default:
          LogUtil2.log("PsLoginPhoneCodeActivity", "data:" + data);
          ResourceUtil.showToastByName(this.activity, "lenovouser_login_error20");
      }
    }

  }

  @Override
  protected void onPreExecute() {
    this.startTime = System.currentTimeMillis();
    // The trimmed input is normalised here on the UI thread, before doInBackground reads userName.
    this.userName = CountryCodeUtil.normalizeAccount(this.activity.accountInput.getText().toString().trim());
    PsLoginPhoneCodeActivity psLoginPhoneCodeActivity = this.activity;
    ProgressDialogUtil.show(psLoginPhoneCodeActivity,
        ResourceUtil.getResId(psLoginPhoneCodeActivity, "string", "lenovouser_login_progess"));
  }

}

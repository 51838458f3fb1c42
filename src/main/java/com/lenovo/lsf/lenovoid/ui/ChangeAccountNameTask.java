/*
 * Submits an account-name change in the background and reacts to the numeric result. onPreExecute
 * locks the confirm button and loads the stored TgtData for the current account. doInBackground
 * packs the old and new names, password, verify code and device details into a form-encoded POST
 * to accounts/1.4/changeAccount. On success the cached photo of the old account is deleted and a
 * TransferAccountTask starts; on failure the button is re-enabled and a toast is chosen from the
 * code.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.HttpException;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import java.io.File;
import java.util.HashMap;

class ChangeAccountNameTask extends AsyncTask<String, Void, Integer> {
  final UpdateAccountNameActivityStepForth activity;

  ChangeAccountNameTask(UpdateAccountNameActivityStepForth activity) {
    this.activity = activity;
  }

  @Override
  protected Integer doInBackground(String... strings) {
    String oAccountName = this.activity.currentAccountStr;
    String tgtData = this.activity.tgtData;
    String psw = this.activity.mPassword;
    String oareacode = CountryCodeUtil.getAreaCode();
    String nAccountName = this.activity.mNewAccount;
    String verifyCode = this.activity.mCareemail;
    String deviceId = DeviceInfo.getDeviceId(this.activity);
    // A missing device id stops the request before any network call and returns -201.
    if (deviceId == null) {
      return -201;
    }
    String lang = DeviceInfo.getLanguage(this.activity);
    String source = DeviceInfo.getSource(this.activity);
    String deviceIdType = DeviceInfo.getDeviceIdType(this.activity);
    String osversion = Build.VERSION.RELEASE;
    // Keys and values alternate in one flat array. The password goes through encryptPassword,
    // passwordEncryptionType is sent as 1 and nareacode is fixed to +86.
    String[] nameValuePairs = new String[]{
        "oaccount", oAccountName, "naccount", nAccountName, "password",
        ServerApi.encryptPassword(this.activity, psw), "ncode", verifyCode, "oareacode", oareacode, "nareacode",
        "+86", "deviceidtype", deviceIdType, "deviceid", deviceId, "source", source, "lang",
        lang, "osversion", osversion, "passwordEncryptionType", "1"
    };
    String url = ResourceUtil.getServerUrl(this.activity);
    String apiName = "accounts/1.4/changeAccount";
    HashMap<String, String> headers = new HashMap<>();
    headers.put("Content-Type", "application/x-www-form-urlencoded");
    try {
      return ServerApi.parseErrorCode(
          ServerApi.request(this.activity, HttpMethod.POST, url, apiName, nameValuePairs, headers));
    } catch (HttpException e) {
      LogUtil2.printException("LenovoIdServerApi", "changeAccount", e);
      // A transport failure returns -203, which reaches the generic error branch of onPostExecute.
      return -203;
    }
  }

  @Override
  protected void onPostExecute(Integer ret) {
    this.activity.mDialog.dismiss();
    this.activity.mTask = null;
    if (ret.intValue() == 0) {
      Toast.makeText(this.activity.getBaseContext(),
          ResourceUtil.getIdentifier(this.activity, "string", "com_lenovo_lsf_string_change_account_success"),
          Toast.LENGTH_LONG).show();
      try {
        File photoPathParent = null;
        // API 21 and later use the internal files directory; older versions use the external one,
        // which can be null and is then only logged.
        if (Build.VERSION.SDK_INT >= 21) {
          photoPathParent = this.activity.getFilesDir();
        } else {
          photoPathParent = this.activity.getExternalFilesDir(null);
        }
        if (photoPathParent != null) {
          File photoPath = new File(photoPathParent.getPath() + "/.lenovo/" + this.activity.currentAccountStr + ".jpg");
          // Only an existing regular file is deleted. Any exception here is logged, and the
          // transfer task still starts.
          if (photoPath.isFile()) {
            photoPath.delete();
          }
        } else {
          LogUtil2.log(this.activity.logTag, "path of photo is error");
        }
      } catch (Exception ex) {
        LogUtil2.log(this.activity.logTag, "path of photo is error");
      }

      (new TransferAccountTask(this.activity)).execute(new Void[0]);
    } else if (ret.intValue() == 101) {
      this.activity.mConfirmButton.setClickable(true);
      ResourceUtil.showToastByName(this.activity, "string_wrong_password");
    } else {
      this.activity.mConfirmButton.setClickable(true);
      // The code is appended to a resource name, so 104 looks up the string ending in
      // error_uss_0104; an id of zero or less falls back to the generic error tip.
      int id = ResourceUtil
          .getIdentifier(this.activity.getBaseContext(), "string", "com_lenovo_lsf_error_uss_0" + ret);
      if (id > 0) {
        ResourceUtil.showToast(this.activity, id);
      } else {
        ResourceUtil.showErrorTip(this.activity);
      }
    }
  }

  @Override
  protected void onPreExecute() {
    this.activity.mConfirmButton.setClickable(false);
    this.activity.tgtData = PreferenceStore.getInstance().getValue(this.activity, "TgtData", this.activity.currentAccountStr);
  }
}

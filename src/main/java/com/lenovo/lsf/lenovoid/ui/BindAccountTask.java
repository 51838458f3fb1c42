/*
 * Binds a new account (mAccount) to the signed-in user on a background thread, first unbinding any
 * account already held in mVoiceAccount. onPreExecute shows a progress dialog and loads the ticket
 * into activity.tgtData, which each request in doInBackground then sends. onPostExecute dismisses
 * the dialog, clears activity.verifyTask and either closes the activity with result 6 or shows a
 * toast chosen by the result code.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.net.NetworkException;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfoUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

import java.util.HashMap;

class BindAccountTask extends AsyncTask<Void, Void, Integer> {
    final SetSafemailOrBindPhoneNumConfirmActivity activity;
    String accountType;

    public BindAccountTask(SetSafemailOrBindPhoneNumConfirmActivity act,
                           String type) {
        this.activity = act;
        this.accountType = type;
    }

    protected Integer doInBackground(Void... params) {
        int ret;
        // A non-null mVoiceAccount means an existing binding has to be removed first; the new bind
        // runs only when that unbind returns 0.
        if (activity.mVoiceAccount != null) {
            // unbind the currently bound account before binding the new one
            int unbindResult;
            String areaCode = CountryCodeUtil.getAreaCode();
            String serverUrl = ResourceUtil.getServerUrl(activity);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            String deviceId = DeviceInfoUtil.getDeviceId(activity);
            // Local code -201 stands for a missing device id: no unbind request is sent, and the
            // flow falls through to ret = -1.
            if (deviceId == null) {
                unbindResult = -201;
            } else {
                String source = DeviceInfoUtil.getSource(activity);
                String deviceIdType = DeviceInfoUtil.getDeviceIdType(activity);
                // Parameters form a flat key, value, key, value array; the areacode pair is
                // appended only when an area code is known.
                String[] requestParams = areaCode != null
                        ? new String[]{"lpsutgt", activity.tgtData, "asaccount", activity.mVoiceAccount,
                        "source", source, "deviceidtype", deviceIdType, "deviceid", deviceId,
                        "areacode", areaCode}
                        : new String[]{"lpsutgt", activity.tgtData, "asaccount", activity.mVoiceAccount,
                        "source", source, "deviceidtype", deviceIdType, "deviceid", deviceId};
                try {
                    unbindResult = ServerApi.parseResultCode(ServerApi.executeRequest(activity,
                            HttpMethod.POST, serverUrl, "accounts/1.4/unbindAccount", requestParams, headers));
                    if (unbindResult != 0) {
                        LogUtil2.info("LenovoIdServerApi", "unbindAccount failed = " + unbindResult);
                    }
                } catch (NetworkException e) {
                    LogUtil2.info("LenovoIdServerApi", "unbindAccount", e);
                    // A network failure maps to -203, which, like any non-zero unbind result,
                    // leaves mVoiceAccount set and yields -1.
                    unbindResult = -203;
                }
            }
            if (unbindResult == 0) {
                // Cleared only after a successful unbind, so a later attempt after a failed unbind
                // tries the unbind again.
                activity.mVoiceAccount = null;
                ret = ServerApi.bindAccount(activity,
                        activity.tgtData,
                        activity.mAccount,
                        accountType,
                        CountryCodeUtil.getAreaCode());
            } else {
                // -1 matches none of the codes in onPostExecute, so the user sees the generic
                // binding-failure toast.
                ret = -1;
            }
        } else {
            ret = ServerApi.bindAccount(activity, activity.tgtData,
                    activity.mAccount, accountType,
                    CountryCodeUtil.getAreaCode());
        }
        return ret;
    }

    protected void onPostExecute(Integer result) {
        ProgressDialogUtil.dismiss();
        activity.verifyTask = null;
        int resultCode = result;
        // 0 is success and 6 is the result handed back to the caller; each listed server code has
        // its own message, e.g. 104 shows string_username_has_exist.
        if (resultCode == 0) {
            activity.setResult(6);
            activity.finish();
        } else if (resultCode == 231) {
            ResourceUtil.showToast(activity, "string_account_no_match_pattern");
        } else if (resultCode == 100) {
            ResourceUtil.showToast(activity, "string_invalid_username");
        } else if (resultCode == 140) {
            ResourceUtil.showToast(activity, "string_wrong_captcha");
        } else if (resultCode == 120) {
            ResourceUtil.showToast(activity, "string_wrong_tgt");
        } else if (resultCode == 135) {
            ResourceUtil.showToast(activity, "string_invalid_param_request");
        } else if (resultCode == 104) {
            ResourceUtil.showToast(activity,
                    "string_username_has_exist");
        } else if (resultCode == 103) {
            ResourceUtil.showToast(activity, "string_user_not_exist");
        } else {
            ResourceUtil.showToast(activity, "string_binging_failure");
        }
    }

    protected void onPreExecute() {
        int stringId = ResourceUtil.getIdentifier(activity, "string",
                "modify_setting");
        ProgressDialogUtil.show(activity, stringId);
        // Loaded here, on the UI thread before doInBackground starts, because every request there
        // reads tgtData; the stored value is keyed by mTargetAccount.
        activity.tgtData = PreferenceStore.getInstance().getString(
                activity, "TgtData", activity.mTargetAccount);
    }
}

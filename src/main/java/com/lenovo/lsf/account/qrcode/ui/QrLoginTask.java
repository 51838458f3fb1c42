/*
 * Posts scanned QR text to the account server in the background, then opens the confirm screen or
 * an error dialog on the main thread. doInBackground returns null on success and an error code
 * string otherwise. onPostExecute branches on that string: it picks a dialog callback per code or
 * starts WebLoginConfirmActivity for a result.
 */
package com.lenovo.lsf.account.qrcode.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.HttpException;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.api.HttpResponse;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import java.net.HttpURLConnection;
import java.util.HashMap;

class QrLoginTask extends AsyncTask {
    final CaptureActivity activity;
    final String text;
    final String userName;

    QrLoginTask(CaptureActivity captureActivity, String text, String userName) {
        this.activity = captureActivity;
        this.text = text;
        this.userName = userName;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        PreferenceStore prefs;
        String tgtData;
        String deviceId;
        String originToken;
        HttpResponse result;
        CaptureActivity activity = this.activity;
        String qrCodeValue = this.text;
        String userName = this.userName;
        String serverURI = ResourceUtil.getServerUrl(activity);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        deviceId = DeviceInfo.getDeviceId(activity);
        // Checks run in order and the first failure wins: no device id gives USS-C0201, and no
        // stored TgtData for this user gives USS-C0202.
        if (deviceId == null) {
            originToken = "USS-C0201";
        } else {
            prefs = PreferenceStore.getInstance();
            tgtData = prefs.getValue(activity, "TgtData", userName);
            if (tgtData == null) {
                originToken = "USS-C0202";
            } else {
                // Flat key/value pairs: values carries the scanned text and lpsutgt the stored
                // TgtData.
                String[] params1 = {"values", qrCodeValue, "lpsutgt", tgtData, "source", DeviceInfo.getSource(activity), "deviceidtype", DeviceInfo.getDeviceIdType(activity), "deviceid", deviceId};
                // Stays null only when the server answers 200, which onPostExecute treats as
                // success.
                originToken = null;
                try {
                    result = ServerApi.request(activity, HttpMethod.POST, serverURI, "authen/1.2/loginByQRCode", params1, headers);
                    if (result.statusCode != HttpURLConnection.HTTP_OK) {
                        // Any non-200 status takes its code from the response via
                        // ResourceUtil.getErrorCode.
                        originToken = ResourceUtil.getErrorCode(result);
                        LogUtil2.debug("LenovoIdServerApi", "loginByQRCode failed = " + originToken);
                    } else {
                        LogUtil2.debug("LenovoIdServerApi", "loginByQRCode ok");
                    }
                } catch (HttpException e) {
                    LogUtil2.debugError("LenovoIdServerApi", "loginByQRCode", e);
                    // A transport failure maps to USS-C0203, which falls through to the generic
                    // error dialog.
                    originToken = "USS-C0203";
                }
            }
        }
        return originToken;
    }

    @Override
    protected void onPostExecute(final Object result) {
        String resultStr = (String) result;
        if (resultStr != null) {
            // USS-C0202 is matched exactly and opens the TGT error dialog, while USS-0233 is
            // matched ignoring case and reuses the scanner's hint string. Every other code,
            // including C0201 and C0203, shows lenovouser_login_error21.
            if ("USS-C0202".equals(resultStr)) {
                DialogUtil2.showDialog(activity, null, ResourceUtil.getResourceId(activity, "string", "qr_tgt_error"), null, ResourceUtil.getResourceId(activity, "string", "lenovouser_btn_ok"), -1, false, new TgtErrorCallback(this), false, true);
            } else if ("USS-0233".equalsIgnoreCase(resultStr)) {
                DialogUtil2.showDialog(activity, null, ResourceUtil.getResourceId(activity, "string", "qr_scanner_hint_4"), null, ResourceUtil.getResourceId(activity, "string", "lenovouser_btn_ok"), -1, false, new UnsupportedLoginCallback(this), false, true);
            } else {
                DialogUtil2.showDialog(activity, null, ResourceUtil.getResourceId(activity, "string", "lenovouser_login_error21"), null, ResourceUtil.getResourceId(activity, "string", "lenovouser_btn_ok"), -1, false, new LoginErrorCallback(this), false, true);
            }
        } else {
            // Success passes the scanned text as qrcode_value; request code 11 lets
            // CaptureActivity.onActivityResult close the scanner on result 12 or 13.
            Intent intent = new Intent(activity, WebLoginConfirmActivity.class);
            intent.putExtra("qrcode_value", text);
            activity.startActivityForResult(intent, 11);
        }
    }
}

/*
 * Sends an email verification code in the background for RegistByEmailSecondActivity. onPreExecute
 * opens a sending dialog. doInBackground passes the address along with the activity's pending
 * image-captcha code and key. onPostExecute closes the dialog and turns the returned message into
 * a number that picks the next UI state.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ErrorInfo;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import java.util.Locale;

class RegistEmailSendCodeTask extends AsyncTask<String, Void, ErrorInfo> {
    
    /**
     * Holds 0 for success or any message without the USS prefix; otherwise it holds the numeric
     * part of the USS code.
     */
    int resultCode;
    
    RegistEmailSendCodeTask(final RegistByEmailSecondActivity owner) {
        activity = owner;
    }
    
    final RegistByEmailSecondActivity activity;
    
    @Override
    protected ErrorInfo doInBackground(final String... params) {
        ErrorInfo info;
        info = ServerApi.sendEmailCode(activity.getBaseContext(),
                params[0], activity.verifyCode, activity.verifyKey);
        return info;
    }
    
    @Override
    protected void onPostExecute(ErrorInfo errorInfo) {
    	activity.sendCodeTask = null;
    	RegistByEmailSecondActivity.showProgressDialog(activity, 1,
    			"close");
    	String code = errorInfo.getMessage();
    	// Lower-casing and swapping '-' for '_' turns "USS-0140" into "uss_0140". The
    	// case-insensitive USS check passes, and substring(4) yields "0140", which parses as 140.
    	String errMsg = code.toLowerCase(Locale.US)
    			.replace("-", "_");
    	LogUtil2.debug("PsSendCommonVerificationCodeActivity", code);
    	if (errMsg == null || !errMsg.substring(0, 3).equalsIgnoreCase("USS")) {
    		resultCode = 0;
    	} else {
    		resultCode = Integer.valueOf(errMsg.substring(4));
    	}
    	LogUtil2.debug("PsSendCommonVerificationCodeActivity", "ret--" + resultCode);
    	// On success, the used captcha code and key are cleared, the sent notice is shown, the
    	// countdown starts and the send control is hidden.
    	if (resultCode == 0) {
    		activity.verifyCode = null;
    		activity.verifyKey = null;
    		activity.codeSentView.setVisibility(View.VISIBLE);
    		activity.countDownTimer.start();
    		activity.imgDialogUtils.dismiss();
    		activity.sendCodeView.setVisibility(View.INVISIBLE);
    	} else if (resultCode == 140) {
    		activity.imgDialogUtils.showByCode(resultCode);
    	} else if (resultCode == 160) {
    		activity.imgDialogUtils.show();
    		activity.imgDialogUtils.setCallback(new CaptchaCallback3(this));
    	}else{
    	    ResourceUtil.showFailedToast(this.activity);
    	}
    }
    
    @Override
    protected void onPreExecute() {
    	RegistByEmailSecondActivity.showProgressDialog(activity, 0,
    			"string_sending_captch");

    }
}

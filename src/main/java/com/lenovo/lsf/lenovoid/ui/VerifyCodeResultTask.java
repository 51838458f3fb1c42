/*
 * Handles the result of the mail-activation code check. It reports the code to the activity's
 * listener, shows a message chosen by resource name for any non-zero code, and always clears the
 * activity's task reference at the end.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Context;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.method.VerifyCodeTask;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class VerifyCodeResultTask extends VerifyCodeTask {
    final ActivationbyMailActivity activity;

    public VerifyCodeResultTask(ActivationbyMailActivity activationbyMailActivity, Context con) {
        super(con);
        activity = activationbyMailActivity;
    }

    protected void onPostExecute(Object result) {
        Integer ret = (Integer) result;
        LogUtil2.warn("ActivationbyMailActivity", "result:".concat(String.valueOf(ret)));
        if (activity.verifyListener != null) {
            activity.verifyListener.OnVerify(ret + "");
        }

        if (ret.intValue() != 0) {
            int retInt = ret.intValue();
            // A message is shown only if a string named com_lenovo_lsf_error_uss_0 plus the code
            // exists; for 180 that name is com_lenovo_lsf_error_uss_0180. Code 180 shows the
            // error_uss_0 string in a dialog whose every outcome finishes the activity through
            // ActivationFinishCallback. Other codes show it as a toast, and codes with no such
            // string get the default error.
            if (ResourceUtil.findResourceId(activity.getBaseContext(), "string", "com_lenovo_lsf_error_uss_0" + retInt) > 0) {
                if (retInt == 180) {
                    final ActivationbyMailActivity activity2 = activity;
                    DialogUtil2.showDialog(activity2, null,
                            ResourceUtil.getResourceId(activity2,
                                    "string",
                                    "error_uss_0" + retInt), null, -1,
                            ResourceUtil.getResourceId(activity, "string", "lenovouser_btn_ok"), true,
                            new ActivationFinishCallback(this), false);


                } else {
                    ResourceUtil.showToastByName(activity, "error_uss_0" + retInt);
                }
            } else {
                ResourceUtil.showDefaultError(activity);
            }
        }

        activity.verifyTask = null;
    }


    protected void onPreExecute() {
        super.onPreExecute();
    }

}

/*
 * Sends a phone-activation verification code on top of VerifyCodeTask. It disables the activity's
 * resend button as it starts and reports the server result when it ends. It clears
 * activity.sendCodeTask once finished so the activity can start another.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Context;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.method.VerifyCodeTask;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class ActivationVerifyTask extends VerifyCodeTask {
   final ActivationbyPhoneActivity activity;
   public ActivationVerifyTask(ActivationbyPhoneActivity activity, Context paramContext) {
      super(paramContext);
      this.activity = activity;
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      this.activity.resendButton.setEnabled(false);
   }

   @Override
   protected void onPostExecute(Object result) {
      Integer ret = (Integer) result;
      LogUtil2.i("ActivationbyPhoneActivity", "result:" + ret);
      // A zero result shows nothing. For a non-zero code the resource
      // com_lenovo_lsf_error_uss_0<code> must exist. For example, 180 finds
      // com_lenovo_lsf_error_uss_0180 and then shows error_uss_0180 in a dialog, other known codes
      // show nothing, and unknown codes show the network error.
      if (ret.intValue() != 0) {
         if (ResourceUtil.getResourceId(this.activity.getBaseContext(),
               "string", "com_lenovo_lsf_error_uss_0" + ret.intValue()) > 0) {
            if (ret.intValue() == 180) {
               DialogUtil2.showDialog(this.activity, null, ResourceUtil.getString(
                     this.activity, "string",
                     new StringBuilder("error_uss_0").append(ret).toString()),
                     null, -1, ResourceUtil.getString(this.activity, "string",
                           "lenovouser_btn_ok"), true, new ExitCallbackAdapter(
                           this), false);
            }
         } else {
            ResourceUtil.showNetworkError(this.activity);
         }
      }
      this.activity.sendCodeTask = null;
   }
}

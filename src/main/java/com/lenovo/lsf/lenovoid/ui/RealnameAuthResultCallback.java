/*
 * Handles the image dialog's reply for real-name checks. A result stores value as realName and
 * title as idNumber and restarts the check; a failure clears both and closes the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class RealnameAuthResultCallback implements ResultCallback {
   final RealnameAuthTask parent;
   RealnameAuthResultCallback(RealnameAuthTask parent) {
      this.parent = parent;
   }

   @Override
   public void onResult(String value, String title) {
      this.parent.activity.realName = value;
      this.parent.activity.idNumber = title;
      RealnameAuthActivity.startAuthTask(this.parent.activity);
   }

   @Override
   public void onFailure() {
      this.parent.activity.realName = null;
      this.parent.activity.idNumber = null;
      this.parent.activity.imgDialog.dismiss();
   }
}

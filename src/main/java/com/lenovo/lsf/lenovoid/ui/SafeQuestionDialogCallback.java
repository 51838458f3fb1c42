/*
 * Closes the shared dialog for every button. On confirm it also finishes the security-question
 * activity when finishOnConfirm was set at construction.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ActionCallback;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;

class SafeQuestionDialogCallback implements ActionCallback {
   final boolean finishOnConfirm;
   final SafeQuestionActivity activity;

   SafeQuestionDialogCallback(SafeQuestionActivity activity,
         boolean finishOnConfirm) {
      this.activity = activity;
      this.finishOnConfirm = finishOnConfirm;
   }

   @Override
   public void onNeutral() {
      DialogUtil2.dismiss();
   }

   @Override
   public void onConfirm() {
      // The flag only changes the confirm path; neutral and cancel always just dismiss.
      if (this.finishOnConfirm) {
         DialogUtil2.dismiss();
         this.activity.finish();
         return;
      }
      DialogUtil2.dismiss();
   }

   @Override
   public void onCancel() {
      DialogUtil2.dismiss();
   }
}

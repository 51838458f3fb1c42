/*
 * Submits the identity-check code as soon as the code field holds exactly six characters. It first
 * confirms the network is up, then passes the trimmed code to openSafeQuestion.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class IdAuthCodeWatcher implements TextWatcher {
   final IdAuthActivtySecond activity;

   IdAuthCodeWatcher(IdAuthActivtySecond activity) {
      this.activity = activity;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count,
         int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      if ("".equals(s.toString().trim())) {
         return;
      }
      // The length is read from codeInput, not from s. For example, "12345" waits, while " 123456"
      // trims to six and proceeds.
      if (this.activity.codeInput.getText().toString().trim().length() != 6) {
         return;
      }
      if (!ResourceUtil.isNetworkAvailable(this.activity)) {
         ResourceUtil.showNetworkError(this.activity);
         return;
      }
      IdAuthActivtySecond.openSafeQuestion(this.activity,
            this.activity.codeInput.getText().toString().trim());
   }

   @Override
   public void afterTextChanged(Editable s) {
   }
}

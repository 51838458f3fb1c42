/*
 * Enables the binding form's submit button only while the watched field and confirmInput both
 * contain text. The check runs again on every edit of the watched field.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class AccountBindingNameWatcher implements TextWatcher {
   final AccountBindingRegistFinalActivity activity;

   AccountBindingNameWatcher(AccountBindingRegistFinalActivity activity) {
      this.activity = activity;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count,
         int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // The check uses the new text of the watched field plus the current confirmInput text.
      // Untrimmed spaces count as content, and an empty side disables the button and dims its
      // text.
      if ("".equals(s.toString())
            || "".equals(this.activity.confirmInput.getText().toString())) {
         this.activity.submitButton.setEnabled(false);
         this.activity.submitButton.setTextColor(Color
               .parseColor("#42000000"));
         return;
      }
      this.activity.submitButton.setEnabled(true);
      this.activity.submitButton.setSelected(true);
      this.activity.submitButton.setTextColor(Color
            .parseColor("#ffffff"));
   }

   @Override
   public void afterTextChanged(Editable s) {
   }
}

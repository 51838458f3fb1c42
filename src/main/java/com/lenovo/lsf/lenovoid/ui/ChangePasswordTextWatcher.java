/*
 * Enables the password-change submit button whenever the watched field is non-empty, and disables
 * it with a dimmed text colour when the field is cleared.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class ChangePasswordTextWatcher implements TextWatcher {
   final ChangePasswordCompleteActivity activity;

   ChangePasswordTextWatcher(ChangePasswordCompleteActivity activity) {
      this.activity = activity;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count,
         int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Only this one field is checked, and equalsIgnoreCase against an empty string is just an
      // emptiness test. A field holding only spaces still enables the button.
      if ("".equalsIgnoreCase(s.toString())) {
         this.activity.submitButton.setEnabled(false);
         this.activity.submitButton.setTextColor(Color
               .parseColor("#42000000"));
         return;
      }
      this.activity.submitButton.setEnabled(true);
      this.activity.submitButton.setTextColor(Color
            .parseColor("#ffffff"));
   }

   @Override
   public void afterTextChanged(Editable s) {
   }
}

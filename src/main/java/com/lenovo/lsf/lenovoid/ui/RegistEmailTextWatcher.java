/*
 * Enables the email registration submit button only while both the watched field and verifyInput
 * contain text. The check runs again on each edit of the watched field.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class RegistEmailTextWatcher implements TextWatcher {
   final RegistByEmailThirdActivity activity;

   RegistEmailTextWatcher(RegistByEmailThirdActivity activity) {
      this.activity = activity;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count,
         int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Nothing is trimmed, so spaces count as text. Once either side is empty, the button is
      // disabled and its text dimmed.
      if ("".equalsIgnoreCase(s.toString())
            || "".equals(this.activity.verifyInput.getText().toString())) {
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

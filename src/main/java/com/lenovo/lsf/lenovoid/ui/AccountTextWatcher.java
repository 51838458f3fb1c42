/*
 * Keeps the login screen in step with the account field. It toggles the clear button and the login
 * button's enabled state and colour, and offers email completions once the text contains an at
 * sign. All of this runs only while NetworkUtils2 reports a connection, so edits made offline
 * change nothing.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

class AccountTextWatcher implements TextWatcher {

  final PsLoginActivity activity;

  AccountTextWatcher(PsLoginActivity psLoginActivity) {
    this.activity = psLoginActivity;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int position, int before, int count) {
    if (NetworkUtils2.isConnected(activity)) {
      if (!"".equals(charSequence.toString())) {
        this.activity.clearButton.setVisibility(View.VISIBLE);
        // The login button is enabled only when the password field is also non-empty.
        if (!"".equals(this.activity.passwordEdit.getText().toString())) {
          this.activity.loginButton.setEnabled(true);
          this.activity.loginButton.setTextColor(Color.parseColor("#ffffff"));
        }

        if (charSequence.toString().contains("@")) {
          String suffixName = charSequence.toString();
          if (suffixName.contains("@")) {
            // Only the part before the first at sign is kept, so typing "bob@g" gives the stem
            // "bob".
            suffixName = charSequence.toString().substring(0, charSequence.toString().indexOf("@"));
          }

          List<String> completeEmail = new ArrayList<>();
          String[] emailSuffixes = this.activity.emails;
          int suffixCount = emailSuffixes.length;

          for (int index = 0; index < suffixCount; ++index) {
            String email = emailSuffixes[index];
            completeEmail.add(suffixName + email);
          }

          // The bare stem goes first, ahead of one stem-plus-suffix entry for each item in
          // activity.emails; with two suffixes the adapter gets three items.
          completeEmail.add(0, suffixName);
          ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity,
              ResourceUtil.getIdentifier(this.activity, "layout", "com_lenovo_lsf_autocomplete_item"),
              completeEmail);
          this.activity.accountEdit.setAdapter(adapter);
        }
      } else {
        // Empty text hides the clear button and disables the login button, whatever the password
        // field holds.
        this.activity.clearButton.setVisibility(View.INVISIBLE);
        this.activity.loginButton.setEnabled(false);
        this.activity.loginButton.setTextColor(Color.parseColor("#42000000"));
      }
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

}

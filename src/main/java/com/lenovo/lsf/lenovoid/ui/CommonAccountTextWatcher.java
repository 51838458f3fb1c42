/*
 * Watches the account field of PsLoginCommonActivity and updates that activity's views directly.
 * The clear button shows whenever there is text, and login is enabled only when the password field
 * is also filled. Once an "@" is typed, the dropdown adapter is rebuilt from the text before it
 * plus each entry in emailSuffixes.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

import java.util.ArrayList;

/**
 * Drives the clear button, login button and email suggestions from the account field.
 */
class CommonAccountTextWatcher implements TextWatcher {

    final PsLoginCommonActivity activity;

    CommonAccountTextWatcher(PsLoginCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Empty text hides the clear button and disables login, whatever the password field holds.
        if (!"".equalsIgnoreCase(charSequence.toString())) {
            this.activity.clearAccountButton.setVisibility(View.VISIBLE);
            // Login is enabled only when both account and password are non-empty.
            if (!"".equals(this.activity.passwordEdit.getText().toString())) {
                this.activity.loginButton.setEnabled(true);
                this.activity.loginButton.setSelected(true);
                this.activity.loginButton.setTextColor(Color.parseColor("#ffffff"));
            } else {
                this.activity.loginButton.setEnabled(false);
                this.activity.loginButton.setTextColor(Color.parseColor("#42000000"));
            }
            // Without an "@", the adapter is left as it was, so earlier suggestions stay.
            if (charSequence.toString().contains("@")) {
                String charSequence2 = charSequence.toString();
                if (charSequence2.contains("@")) {
                    // Keeps text before the first "@" to build suggestions, e.g. "ann@" gives
                    // "ann" plus each suffix.
                    charSequence2 = charSequence2.substring(0, charSequence.toString().indexOf("@"));
                }
                ArrayList arrayList = new ArrayList();
                for (String str : this.activity.emailSuffixes) {
                    arrayList.add(charSequence2 + str);
                }
                // The bare local part goes first. For example, with suffixes s1 and s2, "ann@b"
                // gives "ann", then "ann"+s1, then "ann"+s2.
                arrayList.add(0, charSequence2);
                // A new adapter is built on every change after the "@"; the row layout is looked
                // up by name.
                this.activity.accountEdit.setAdapter(new ArrayAdapter<>(this.activity, ResourceUtil.getIdentifier(this.activity, "layout", "com_lenovo_lsf_autocomplete_item"), arrayList));
                return;
            }
            return;
        }
        this.activity.clearAccountButton.setVisibility(View.INVISIBLE);
        this.activity.loginButton.setEnabled(false);
        this.activity.loginButton.setTextColor(Color.parseColor("#42000000"));
    }
}

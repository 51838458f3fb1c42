/*
 * Drives SetSafemailOrBindPhoneNumActivity's submit and clear buttons from its input text. Once
 * the text contains "@", it also offers email completions. Empty input disables submit and hides
 * clear; otherwise both become active. The suggestion list is rebuilt from the part before the
 * first "@", joined with each entry of emailSuffixes.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

import java.util.ArrayList;

class SafemailTextWatcher implements TextWatcher {

    final SetSafemailOrBindPhoneNumActivity activity;

    SafemailTextWatcher(SetSafemailOrBindPhoneNumActivity activity) {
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
        // Checks the field's own text as well as the passed text, so the button stays disabled if
        // either is empty.
        if ("".equals(charSequence) || "".equals(this.activity.inputEdit.getText().toString())) {
            this.activity.submitButton.setEnabled(false);
            this.activity.submitButton.setTextColor(Color.parseColor("#42000000"));
            this.activity.clearButton.setVisibility(View.INVISIBLE);
            return;
        }
        this.activity.submitButton.setEnabled(true);
        this.activity.submitButton.setTextColor(Color.parseColor("#ffffff"));
        this.activity.clearButton.setVisibility(View.VISIBLE);
        if (charSequence.toString().contains("@")) {
            String charSequence2 = charSequence.toString();
            if (charSequence2.contains("@")) {
                // Example: "bob@gm" becomes "bob", so every suffix is appended to "bob" and
                // whatever followed the "@" is discarded.
                charSequence2 = charSequence2.substring(0, charSequence.toString().indexOf("@"));
            }
            ArrayList arrayList = new ArrayList();
            for (String str : this.activity.emailSuffixes) {
                arrayList.add(charSequence2 + str);
            }
            // The bare local part is inserted at index 0, ahead of all suffixed entries.
            arrayList.add(0, charSequence2);
            this.activity.inputEdit.setAdapter(
                    new ArrayAdapter<>(this.activity, ResourceUtil.getIdentifier(this.activity, "layout", "com_lenovo_lsf_autocomplete_item"), arrayList));
        }
    }
}

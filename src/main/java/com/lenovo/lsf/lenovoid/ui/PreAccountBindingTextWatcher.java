/*
 * Keeps the account screen's controls in step with typing and offers email completions. Empty text
 * disables the next button, greys it and hides the clear button; otherwise the button is enabled
 * and the clear button is shown. Once the text holds an "@", the account input's drop-down adapter
 * is replaced with addresses built from the part before it.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

class PreAccountBindingTextWatcher implements TextWatcher {
    final PreAccountBindingActivity activity;

    PreAccountBindingTextWatcher(PreAccountBindingActivity act) {
        this.activity = act;
    }

    public void afterTextChanged(Editable arg0) {

    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // The account input's own text is checked as well, so clearing that field switches the
        // controls off.
        if ("".equals(arg0)
                || "".equals(activity.accountInput.getText().toString())) {
            activity.nextButton.setEnabled(false);
            activity.nextButton.setTextColor(Color.parseColor("#42000000"));
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.nextButton.setEnabled(true);
            activity.nextButton.setTextColor(Color.parseColor("#ffffff"));
            activity.clearButton.setVisibility(View.VISIBLE);
            if (arg0.toString().contains("@")) {
                String account = arg0.toString();
                if (account.contains("@")) {
                    // Everything from the first "@" onward is dropped, so "bob@gm" and "bob@" both
                    // give the prefix "bob".
                    account = account.substring(0,
                            arg0.toString().indexOf("@"));
                }
                List<String> emails = new ArrayList<String>();
                for (String str : activity.emailSuffixes) {
                    emails.add(account + str);
                }
                // The bare prefix goes first, followed by one entry per configured suffix in
                // order, e.g. "bob" and then "bob" plus each suffix.
                emails.add(0, account);
                ArrayAdapter<String> emailAdapter = new ArrayAdapter<String>(
                        activity, ResourceUtil.getResourceId(activity, "layout",
                        "com_lenovo_lsf_autocomplete_item"), emails);

                activity.accountInput.setAdapter(emailAdapter);
            }
        }
    }
}

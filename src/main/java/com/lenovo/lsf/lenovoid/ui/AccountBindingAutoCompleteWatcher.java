/*
 * Reacts to each edit of the binding screen's account field by toggling the clear button and the
 * OK button. Once the text holds an "@", it also rebuilds the field's drop-down from the typed
 * name joined with each entry of the activity's email suffix array. Only onTextChanged does any
 * work; the other two callbacks are empty. Every view and the suffix array it touches belong to
 * the passed activity, so they must be set before the first edit reaches this watcher.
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

class AccountBindingAutoCompleteWatcher implements TextWatcher {
    final AccountBindingActivity activity;

    AccountBindingAutoCompleteWatcher(AccountBindingActivity bindingActivity) {
        activity = bindingActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence,
                                  int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence input, int start,
                              int before, int count) {
        // Non-empty text shows the clear button. OK is enabled only when the password field also
        // holds non-blank text; with an empty password, OK keeps whatever state it already had.
        if (!"".equalsIgnoreCase(input.toString())) {
            activity.clearAccountButton.setVisibility(View.VISIBLE);
            if (!"".equals(activity.passwordInput.getText().toString().trim())) {
                activity.okButton.setEnabled(true);
                activity.okButton.setTextColor(Color.parseColor("#ffffff"));
            }
            if (input.toString().contains("@")) {
                String accountName = input.toString();
                // Keeps only the part before the first "@", so "ann@x" becomes "ann" and any typed
                // domain is replaced by each suffix in turn.
                if (accountName.contains("@"))
                    accountName = accountName.substring(0,
                            input.toString().indexOf("@"));
                List<String> arrayList = new ArrayList<String>();
                String[] suffixes = activity.emailSuffixes;
                int emailSuffixesLen = suffixes.length;
                for (int i = 0; i < emailSuffixesLen; i++) {
                    String suffix = suffixes[i];
                    arrayList.add(accountName + suffix);
                }
                // The bare name goes in front, so "ann@" with suffixes s1 and s2 yields the list
                // "ann", "ann"+s1, "ann"+s2.
                arrayList.add(0, accountName);

                ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(activity,
                        ResourceUtil.getIdentifier(activity, "layout",
                                "com_lenovo_lsf_autocomplete_item"), arrayList);
                activity.accountInput.setAdapter(autoCompleteAdapter);
                return;
            }
        } else {
            // Empty text hides the clear button and disables OK, drawing its text in a translucent
            // color.
            activity.clearAccountButton.setVisibility(View.INVISIBLE);
            activity.okButton.setEnabled(false);
            activity.okButton.setTextColor(Color.parseColor("#42000000"));
        }
    }
}

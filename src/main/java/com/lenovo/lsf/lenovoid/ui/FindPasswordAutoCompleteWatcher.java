/*
 * Watches the find-password account field. Non-empty text shows the clear button and enables Next,
 * and empty text hides the button and disables Next. Text containing "@" also rebuilds the field's
 * drop-down from the typed name joined with each of the activity's email suffixes. Only
 * onTextChanged does any work.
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

class FindPasswordAutoCompleteWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    FindPasswordAutoCompleteWatcher(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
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
        if (!"".equalsIgnoreCase(input.toString())) {
            activity.clearButton.setVisibility(View.VISIBLE);
            // Next is enabled by any non-empty text, without looking at any other field.
            activity.nextBtn.setEnabled(true);
            activity.nextBtn.setTextColor(Color.parseColor("#ffffff"));
            if (input.toString().contains("@")) {
                String accountName = input.toString();
                // Keeps the part before the first "@", so "bob@mail" becomes "bob".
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
                // The bare name sits at index 0, so with n suffixes the adapter holds n+1 entries.
                arrayList.add(0, accountName);

                ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<>(activity,
                        ResourceUtil.getIdentifier(activity, "layout",
                                "com_lenovo_lsf_autocomplete_item"), arrayList);
                // A fresh adapter replaces the previous one on every edit that contains "@"; edits
                // without "@" leave the old adapter in place.
                activity.accountInput.setAdapter(autoCompleteAdapter);
            }
        } else {
            // Empty text reverses the non-empty branch and greys out Next's text.
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.nextBtn.setEnabled(false);
            activity.nextBtn.setTextColor(Color.parseColor("#42000000"));
        }
    }
}

/*
 * Watches the e-mail account field. It shows or hides the clear button by whether the field is
 * empty, rebuilds the autocomplete list whenever the text contains an @, and passes the text to
 * updateNextButtonState on every change.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

import java.util.ArrayList;

class EmailAutoCompleteWatcher implements TextWatcher
{

    final RegistByEmailActivity activity;

    EmailAutoCompleteWatcher(RegistByEmailActivity activity)
    {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if (!"".equalsIgnoreCase(charsequence.toString())) {
            activity.clearAccountButton.setVisibility(View.VISIBLE);
            if (charsequence.toString().contains("@")){
                // Suggest the typed local part combined with each known e-mail suffix
                String localPart = charsequence.toString();
                // Only the part before the first @ is kept, so user@ex gives user; each suffix is
                // appended to that part.
                int l = charsequence.toString().indexOf("@");
                if (charsequence.toString().contains("@"))
                    localPart = charsequence.toString().substring(0, l);
                ArrayList suggestions = new ArrayList();
                String[] suffixes = activity.emailSuffixes;
                int i1 = suffixes.length;
                for (int j1 = 0; j1 < i1; j1++) {
                    String suffix = suffixes[j1];
                    suggestions.add((new StringBuilder()).append(localPart).append(suffix).toString());
                }

                // Inserting at index 0 shifts the suffix entries down, so with two suffixes the
                // list holds three items, with the bare local part first.
                suggestions.add(0, localPart);
                RegistByEmailActivity registbyemailactivity = activity;
                // A new adapter replaces the old one on each change that contains @; text without
                // @ keeps the last adapter.
                ArrayAdapter adapter = new ArrayAdapter(registbyemailactivity, ResourceUtil.getResIdByName(registbyemailactivity, "layout", "com_lenovo_lsf_autocomplete_item"), suggestions);
                activity.accountInput.setAdapter(adapter);
            }
        } else {
            activity.clearAccountButton.setVisibility(View.INVISIBLE);
        }
        // Runs for empty text too, so the next button state follows every edit.
        RegistByEmailActivity.updateNextButtonState(activity, charsequence.toString());
    }
}

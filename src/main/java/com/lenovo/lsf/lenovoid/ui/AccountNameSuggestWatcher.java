/*
 * Keeps the account-name screen in step with its input field. Any non-empty entry enables the next
 * button with white text and shows the clear icon, while an empty entry disables it with dimmed
 * text and hides the icon. Once the text contains an '@', the part before the first '@' is
 * combined with each suffix in the activity's mEmailSet, and that list becomes the field's
 * autocomplete adapter.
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

class AccountNameSuggestWatcher implements TextWatcher {
    final UpdateAccountNameActivityStepSecond activity;

    AccountNameSuggestWatcher(UpdateAccountNameActivityStepSecond activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!"".equalsIgnoreCase(s.toString())) {
            activity.mNextButton.setEnabled(true);
            activity.mNextButton.setTextColor(Color.parseColor("#ffffff"));
            activity.mClearView.setVisibility(View.VISIBLE);
            if (s.toString().contains("@")) {
                String input = s.toString();
                if (input.contains("@")) {
                    input = s.toString().substring(0, s.toString().indexOf("@"));
                }
                // Offer the typed name combined with each known mail suffix
                List<String> suggestions = new ArrayList<String>();
                for (String suffix : activity.mEmailSet) {
                    suggestions.add(input + suffix);
                }
                // The bare name goes first, so typing "bob@x" offers "bob" and then "bob" joined
                // with each suffix, in mEmailSet's iteration order.
                suggestions.add(0, input);
                ArrayAdapter<String> newAdapter = new ArrayAdapter<String>(activity,
                        ResourceUtil.getIdentifier(activity, "layout", "com_lenovo_lsf_autocomplete_item"),
                        suggestions);
                activity.mAccountInput.setAdapter(newAdapter);
            }
        } else {
            activity.mNextButton.setEnabled(false);
            activity.mNextButton.setTextColor(Color.parseColor("#42000000"));
            activity.mClearView.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Keeps IncludeAreaCodeActivity's next button, clear icon and input background in step with the
 * watched text, doing all its work in onTextChanged.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class AreaCodeInputWatcher implements TextWatcher {
    final IncludeAreaCodeActivity activity;

    AreaCodeInputWatcher(IncludeAreaCodeActivity activity) {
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
        // Turning things on needs both the watched text and phoneEdit's trimmed text to be
        // non-empty; non-empty watched text with a blank phoneEdit changes nothing, so the
        // previous state stays.
        if (!"".equals(charsequence.toString()))
        {
            if (!"".equals(activity.phoneEdit.getText().toString().trim()))
            {
                activity.nextButton.setEnabled(true);
                activity.nextButton.setTextColor(Color.parseColor("#ffffff"));
                activity.clearView.setVisibility(View.VISIBLE);
                activity.inputLayout.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "edite_background_focus"));
            }
        } else
        {
            // An empty watched text always disables and greys the button, whatever phoneEdit
            // holds.
            activity.nextButton.setEnabled(false);
            activity.nextButton.setTextColor(Color.parseColor("#42000000"));
            // INVISIBLE, not GONE, so the clear icon keeps its layout space.
            activity.clearView.setVisibility(View.INVISIBLE);
            activity.inputLayout.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "edite_background"));
        }
    }
}

/*
 * Enables the name-update activity's confirm button while the watched field has any text and
 * disables it when the field is empty, switching the text between opaque white and translucent
 * black.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class NameInputWatcher implements TextWatcher
{

    final UpdateAccountNameActivityStepForth activity;

    NameInputWatcher(UpdateAccountNameActivityStepForth activity)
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
        // Unlike the binding watchers, no second field is checked and setSelected is never called;
        // a name made only of whitespace still enables the button.
        if(!"".equalsIgnoreCase(charsequence.toString())){
            activity.mConfirmButton.setEnabled(true);
            activity.mConfirmButton.setTextColor(Color.parseColor("#ffffff"));
        }else{
            activity.mConfirmButton.setEnabled(false);
            activity.mConfirmButton.setTextColor(Color.parseColor("#42000000"));
        }
    }
}

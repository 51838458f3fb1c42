/*
 * Sets a RelativeLayout's background to the focused edit drawable while the watched view has focus
 * and back to the normal one when it loses focus, resolving ids from the second registration step.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class SecondStepFocusListener implements View.OnFocusChangeListener
{

    final RegistByPhoneActivitySecondStep step;
    final RelativeLayout layout;

    SecondStepFocusListener(RegistByPhoneActivitySecondStep step, RelativeLayout layout)
    {
        this.step = step;
        this.layout = layout;
    }

    public void onFocusChange(View view, boolean flag)
    {
        if(flag){
            // The step supplies the resources for the name lookup, so the same listener works for
            // any layout passed in.
            layout.setBackgroundResource(ResourceUtil.getResId(step, "drawable", "edite_background_focus"));
        }else{
            layout.setBackgroundResource(ResourceUtil.getResId(step, "drawable", "edite_background"));
        }
    }
}

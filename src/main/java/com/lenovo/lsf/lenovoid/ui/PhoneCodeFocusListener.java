/*
 * Switches a RelativeLayout's background between the focused and normal edit drawables as focus
 * changes on the phone-code login screen, resolving both drawable ids by name from the activity
 * each time.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class PhoneCodeFocusListener implements View.OnFocusChangeListener
{

    final PsLoginPhoneCodeActivity activity;
    /**
     * Layout whose background changes; it need not be the view whose focus is watched.
     */
    final RelativeLayout layout;

    PhoneCodeFocusListener(PsLoginPhoneCodeActivity activity, RelativeLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    public void onFocusChange(View view, boolean flag)
    {
        if(flag){
            layout.setBackgroundResource(ResourceUtil.getResId(activity, "drawable", "edite_background_focus"));
        }else{
            layout.setBackgroundResource(ResourceUtil.getResId(activity, "drawable", "edite_background"));
        }
    }
}

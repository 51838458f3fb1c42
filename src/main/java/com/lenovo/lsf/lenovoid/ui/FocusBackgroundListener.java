/*
 * Switches a login input row's background between the focused and normal drawables as focus moves.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class FocusBackgroundListener  implements View.OnFocusChangeListener{

    private final PsLoginActivity activity;
    private final RelativeLayout layout;

    FocusBackgroundListener(PsLoginActivity psLoginActivity,
                            RelativeLayout relativeLayout) {
        activity = psLoginActivity;
        layout = relativeLayout;
    }

    /**
     * The layout given to the constructor is restyled, not the view v that gained focus, so one
     * listener can style a wrapper around its field.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable","edite_background_focus"));
        } else {
            layout.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable","edite_background"));
        }
    }

}

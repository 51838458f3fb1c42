/*
 * Swaps the given RelativeLayout's background between the focused and plain edit-box drawables as
 * the watched view gains or loses focus, looking the drawable up by name on each change.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class InputFocusListener implements View.OnFocusChangeListener {
    final PsLoginCommonActivity activity;
    final RelativeLayout layout;

    InputFocusListener(PsLoginCommonActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void onFocusChange(View view, boolean flag)
    {
        if (flag)
        {
            layout.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "edite_background_focus"));
        } else
        {
            layout.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "edite_background"));
        }
    }
}

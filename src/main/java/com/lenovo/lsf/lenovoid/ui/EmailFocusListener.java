/*
 * Swaps a container's background between the focused and normal edit drawables as the watched view
 * gains or loses focus, looking up the drawable ids by name in the activity's resources each time.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.view.ViewGroup;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class EmailFocusListener implements View.OnFocusChangeListener
{

    final RegistByEmailActivity activity;
    /**
     * Container whose background changes; it need not be the view whose focus is watched.
     */
    final ViewGroup group;

    EmailFocusListener(RegistByEmailActivity activity, ViewGroup group)
    {
        this.activity = activity;
        this.group = group;
    }

    public void onFocusChange(View view, boolean flag)
    {
        if(flag){
            group.setBackgroundResource(ResourceUtil.getResId(activity, "drawable", "edite_background_focus"));
        }else{
            group.setBackgroundResource(ResourceUtil.getResId(activity, "drawable", "edite_background"));
        }
    }
}

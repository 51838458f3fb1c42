/*
 * Swaps a container's background when the listened view gains or loses focus, using the focus
 * drawable while focused and the plain one otherwise. Because the container is fixed at
 * construction, the listener can sit on one view while styling an enclosing group.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.view.ViewGroup;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class FocusBackgroundListener3 implements android.view.View.OnFocusChangeListener {
    final RegistByEmailThirdActivity activity;
    final ViewGroup container;

    FocusBackgroundListener3(RegistByEmailThirdActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void onFocusChange(View view, boolean flag) {
        if (flag)
            container.setBackgroundResource(ResourceUtil.getIdentifier(activity, "drawable", "edite_background_focus"));
        else
            container.setBackgroundResource(ResourceUtil.getIdentifier(activity, "drawable", "edite_background"));
    }
}

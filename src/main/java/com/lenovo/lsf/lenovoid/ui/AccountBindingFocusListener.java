/*
 * Swaps the background drawable of a wrapping RelativeLayout as its field gains or loses focus.
 * Both drawables are looked up by name through ResourceUtil, with the activity as context.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class AccountBindingFocusListener implements View.OnFocusChangeListener {
    final AccountBindingActivity activity;
    final RelativeLayout layout;

    AccountBindingFocusListener(AccountBindingActivity act, RelativeLayout rl) {
        this.activity = act;
        this.layout = rl;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus uses the highlighted drawable and losing it restores the plain one, so
            // the two branches must stay paired.
            layout.setBackgroundResource(ResourceUtil.getIdentifier(
                    activity, "drawable", "edite_background_focus"));
        } else {
            layout.setBackgroundResource(ResourceUtil.getIdentifier(
                    activity, "drawable", "edite_background"));
        }
    }
}

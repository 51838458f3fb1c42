/*
 * Swaps a RelativeLayout's background as a watched view gains or loses focus. The focused or
 * normal edit drawable is looked up by name through ResourceUtil, with the RealnameAuthActivity as
 * context.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class FocusBackgroundListener2 implements View.OnFocusChangeListener {

  final RealnameAuthActivity activity;

  final RelativeLayout layout;

  FocusBackgroundListener2(final RealnameAuthActivity owner, final RelativeLayout background) {
    activity = owner;
    layout = background;
  }

  @Override
  public void onFocusChange(final View v, final boolean hasFocus) {
    RealnameAuthActivity realnameAuthActivity;
    // Both branches set a drawable, so losing focus restores the normal background.
    if (hasFocus) {
      realnameAuthActivity = activity;
      layout.setBackgroundResource(ResourceUtil.getResId(realnameAuthActivity,
          "drawable", "edite_background_focus"));
    } else {
      realnameAuthActivity = activity;
      layout.setBackgroundResource(ResourceUtil.getResId(realnameAuthActivity,
          "drawable", "edite_background"));
    }
  }
}

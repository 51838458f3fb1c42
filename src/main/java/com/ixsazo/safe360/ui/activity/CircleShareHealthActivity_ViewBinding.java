/*
 * Binds CircleShareHealthActivity's progress container, its location and sport panels and its
 * three tips views from the layout, and clears them on unbind. The one-argument constructor
 * searches the window's decor view; the other takes any root view, looks up each id and casts the
 * result, and fails if a view is missing or has another type.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class CircleShareHealthActivity_ViewBinding implements Unbinder {
  private CircleShareHealthActivity target;

  public CircleShareHealthActivity_ViewBinding(CircleShareHealthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleShareHealthActivity_ViewBinding(CircleShareHealthActivity target, View source) {
    this.target = target;

    // Fields are assigned directly, so each name here must match a non-private field of the
    // activity.
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    target.locationLinear = Utils.findRequiredViewAsType(source, R.id.locationLinear, "field 'locationLinear'", LinearLayout.class);
    target.sportLinear = Utils.findRequiredViewAsType(source, R.id.sportLinear, "field 'sportLinear'", LinearLayout.class);
    target.tips_rl = Utils.findRequiredViewAsType(source, R.id.tips_rl, "field 'tips_rl'", RelativeLayout.class);
    target.constainer_tips = Utils.findRequiredViewAsType(source, R.id.constainer_tips, "field 'constainer_tips'", LinearLayout.class);
    target.tips_cancel_iv = Utils.findRequiredViewAsType(source, R.id.tips_cancel_iv, "field 'tips_cancel_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleShareHealthActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressActivity = null;
    target.locationLinear = null;
    target.sportLinear = null;
    target.tips_rl = null;
    target.constainer_tips = null;
    target.tips_cancel_iv = null;
  }
}

/*
 * Butter Knife binding for HealthBloodPressureActivity: it finds the RecyclerView with id
 * Fence_RecyclerView under a root view and stores it in FenceRecyclerView. unbind clears that
 * field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;

public class HealthBloodPressureActivity_ViewBinding implements Unbinder {
  private HealthBloodPressureActivity target;

  @UiThread
  public HealthBloodPressureActivity_ViewBinding(HealthBloodPressureActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthBloodPressureActivity_ViewBinding(HealthBloodPressureActivity target, View source) {
    this.target = target;

    target.FenceRecyclerView = Utils.findRequiredViewAsType(source, R.id.Fence_RecyclerView, "field 'FenceRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthBloodPressureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.FenceRecyclerView = null;
  }
}

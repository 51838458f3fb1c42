/*
 * Binds the activity's FenceRecyclerView field to the view with id Fence_RecyclerView, failing
 * through Utils.findRequiredViewAsType if that view is missing, and clears the field on unbind.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;

public class HealthStepActivity_ViewBinding implements Unbinder {
  private HealthStepActivity target;

  public HealthStepActivity_ViewBinding(HealthStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthStepActivity_ViewBinding(HealthStepActivity target, View source) {
    this.target = target;

    target.FenceRecyclerView = Utils.findRequiredViewAsType(source, R.id.Fence_RecyclerView, "field 'FenceRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthStepActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.FenceRecyclerView = null;
  }
}

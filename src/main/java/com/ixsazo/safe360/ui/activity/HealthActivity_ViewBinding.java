/*
 * Binds HealthActivity's RecyclerView and type TextView by id and clears them on unbind. The
 * one-argument constructor searches the activity's window decor view; findRequiredViewAsType
 * throws if a view is missing or of the wrong type.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;

public class HealthActivity_ViewBinding implements Unbinder {
  private HealthActivity target;

  @UiThread
  public HealthActivity_ViewBinding(HealthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthActivity_ViewBinding(HealthActivity target, View source) {
    this.target = target;

    target.FenceRecyclerView = Utils.findRequiredViewAsType(source, R.id.Fence_RecyclerView, "field 'FenceRecyclerView'", RecyclerView.class);
    target.testType = Utils.findRequiredViewAsType(source, R.id.testType, "field 'testType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.FenceRecyclerView = null;
    target.testType = null;
  }
}

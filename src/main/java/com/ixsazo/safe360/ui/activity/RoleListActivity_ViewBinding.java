/*
 * Finds the role list's RecyclerView and confirm button by id under a root view, casts them and
 * stores them in the activity's fields. unbind clears both fields and throws if it is called a
 * second time.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperButton;

public class RoleListActivity_ViewBinding implements Unbinder {
  private RoleListActivity target;

  public RoleListActivity_ViewBinding(RoleListActivity target) {
    // The decor view as root covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RoleListActivity_ViewBinding(RoleListActivity target, View source) {
    this.target = target;

    target.FenceRecyclerView = Utils.findRequiredViewAsType(source, R.id.Fence_RecyclerView, "field 'FenceRecyclerView'", RecyclerView.class);
    target.ConfirmBtn = Utils.findRequiredViewAsType(source, R.id.ConfirmBtn, "field 'ConfirmBtn'", SuperButton.class);
  }

  @Override
  public void unbind() {
    RoleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.FenceRecyclerView = null;
    target.ConfirmBtn = null;
  }
}

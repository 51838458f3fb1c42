/*
 * Binds the name field and the model list of CircleCreateActivity by id, failing on a missing or
 * mistyped view, and nulls both fields on unbind.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;

public class CircleCreateActivity_ViewBinding implements Unbinder {
  private CircleCreateActivity target;

  public CircleCreateActivity_ViewBinding(CircleCreateActivity target) {
    // The decor view is the lookup root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CircleCreateActivity_ViewBinding(CircleCreateActivity target, View source) {
    this.target = target;

    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleCreateActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.recyclerView = null;
  }
}

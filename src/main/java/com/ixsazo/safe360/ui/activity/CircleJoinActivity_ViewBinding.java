/*
 * Binds CircleJoinActivity's code field, join button and scan icon from its layout and releases
 * them on unbind. With one argument the decor view is the root; each view is found by id and cast,
 * and a missing view makes the lookup fail.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperButton;

public class CircleJoinActivity_ViewBinding implements Unbinder {
  private CircleJoinActivity target;

  public CircleJoinActivity_ViewBinding(CircleJoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleJoinActivity_ViewBinding(CircleJoinActivity target, View source) {
    this.target = target;

    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.codeEdit, "field 'codeEdit'", EditText.class);
    target.joinSbt = Utils.findRequiredViewAsType(source, R.id.joinSbt, "field 'joinSbt'", SuperButton.class);
    target.scanImage = Utils.findRequiredViewAsType(source, R.id.scanImage, "field 'scanImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleJoinActivity target = this.target;
    // Unbinding twice fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEdit = null;
    target.joinSbt = null;
    target.scanImage = null;
  }
}

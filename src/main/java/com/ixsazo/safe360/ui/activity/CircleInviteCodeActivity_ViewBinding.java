/*
 * Binds the views of CircleInviteCodeActivity's layout into its fields and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the search root and then
 * delegates to the two-argument one, which looks up each view by id and casts it.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperButton;

public class CircleInviteCodeActivity_ViewBinding implements Unbinder {
  private CircleInviteCodeActivity target;

  public CircleInviteCodeActivity_ViewBinding(CircleInviteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleInviteCodeActivity_ViewBinding(CircleInviteCodeActivity target, View source) {
    this.target = target;

    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qrCodeImage, "field 'qrCodeImage'", ImageView.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.codeText, "field 'codeText'", TextView.class);
    target.copySbt = Utils.findRequiredViewAsType(source, R.id.copySbt, "field 'copySbt'", SuperButton.class);
    target.refreshLinear = Utils.findRequiredViewAsType(source, R.id.refreshLinear, "field 'refreshLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CircleInviteCodeActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null; the target
    // reference is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeImage = null;
    target.codeText = null;
    target.copySbt = null;
    target.refreshLinear = null;
  }
}

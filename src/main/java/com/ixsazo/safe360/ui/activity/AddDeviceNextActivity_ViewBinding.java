/*
 * Assigns AddDeviceNextActivity's info container, relation label, text field and Next button from
 * a root view, and clears them in unbind.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperButton;

public class AddDeviceNextActivity_ViewBinding implements Unbinder {
  private AddDeviceNextActivity target;

  public AddDeviceNextActivity_ViewBinding(AddDeviceNextActivity target) {
    // Searches from the window's decor view, so binding must happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceNextActivity_ViewBinding(AddDeviceNextActivity target, View source) {
    this.target = target;

    target.Info_LinearLayout = Utils.findRequiredViewAsType(source, R.id.Info_LinearLayout, "field 'Info_LinearLayout'", LinearLayout.class);
    target.relationNameText = Utils.findRequiredViewAsType(source, R.id.relationNameText, "field 'relationNameText'", TextView.class);
    target.Info_EditText = Utils.findRequiredViewAsType(source, R.id.Info_EditText, "field 'Info_EditText'", EditText.class);
    // The view with id next_btn is stored in the nextBtn field and must be a SuperButton,
    // otherwise binding fails.
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", SuperButton.class);
  }

  @Override
  public void unbind() {
    AddDeviceNextActivity target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Info_LinearLayout = null;
    target.relationNameText = null;
    target.Info_EditText = null;
    target.nextBtn = null;
  }
}

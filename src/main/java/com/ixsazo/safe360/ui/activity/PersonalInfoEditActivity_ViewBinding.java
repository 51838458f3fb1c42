/*
 * Binds the view with id edt into PersonalInfoEditActivity.edt and fails at construction if that
 * view is missing or is not an EditText. unbind nulls the field again, and a second call to unbind
 * throws IllegalStateException.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;

public class PersonalInfoEditActivity_ViewBinding implements Unbinder {
  private PersonalInfoEditActivity target;

  public PersonalInfoEditActivity_ViewBinding(PersonalInfoEditActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoEditActivity_ViewBinding(PersonalInfoEditActivity target, View source) {
    this.target = target;

    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
  }

  @Override
  public void unbind() {
    PersonalInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt = null;
  }
}

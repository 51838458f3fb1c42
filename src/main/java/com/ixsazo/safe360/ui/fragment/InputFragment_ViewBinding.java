/*
 * Assigns InputFragment's code field and bind button from views found by id under the given root,
 * checking their types. unbind nulls both fields and throws if called a second time.
 */
package com.ixsazo.safe360.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperButton;

public class InputFragment_ViewBinding implements Unbinder {
  private InputFragment target;

  public InputFragment_ViewBinding(InputFragment target, View source) {
    this.target = target;

    target.cordEdt = Utils.findRequiredViewAsType(source, R.id.cord_edt, "field 'cordEdt'", EditText.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'bindBtn'", SuperButton.class);
  }

  @Override
  public void unbind() {
    InputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cordEdt = null;
    target.bindBtn = null;
  }
}

/*
 * Assigns AboutActivity's four row views from a view hierarchy and clears them again on unbind;
 * findRequiredViewAsType fails if an id is missing or the view has another type.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", SuperTextView.class);
    target.UserServicesAgreement_SuperTextView = Utils.findRequiredViewAsType(source, R.id.UserServicesAgreement_SuperTextView, "field 'UserServicesAgreement_SuperTextView'", SuperTextView.class);
    target.PrivacyPolicy_SuperTextView = Utils.findRequiredViewAsType(source, R.id.PrivacyPolicy_SuperTextView, "field 'PrivacyPolicy_SuperTextView'", SuperTextView.class);
    target.Logout_SuperTextView = Utils.findRequiredViewAsType(source, R.id.Logout_SuperTextView, "field 'Logout_SuperTextView'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // unbind may run once; a second call throws because target is already null, and target is
    // dropped before the fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionName = null;
    target.UserServicesAgreement_SuperTextView = null;
    target.PrivacyPolicy_SuperTextView = null;
    target.Logout_SuperTextView = null;
  }
}

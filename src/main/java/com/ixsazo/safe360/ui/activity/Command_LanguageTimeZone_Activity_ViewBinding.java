/*
 * ButterKnife binding for Command_LanguageTimeZone_Activity: fills its two SuperTextView rows from
 * the layout and clears them on unbind.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperTextView;

public class Command_LanguageTimeZone_Activity_ViewBinding implements Unbinder {
  private Command_LanguageTimeZone_Activity target;

  public Command_LanguageTimeZone_Activity_ViewBinding(Command_LanguageTimeZone_Activity target) {
    // With no view given, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Command_LanguageTimeZone_Activity_ViewBinding(Command_LanguageTimeZone_Activity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails right away if the id is missing or the view has a different
    // type.
    target.languageSuperTextView = Utils.findRequiredViewAsType(source, R.id.languageSuperTextView, "field 'languageSuperTextView'", SuperTextView.class);
    target.timeZoneSuperTextView = Utils.findRequiredViewAsType(source, R.id.timeZoneSuperTextView, "field 'timeZoneSuperTextView'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    Command_LanguageTimeZone_Activity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageSuperTextView = null;
    target.timeZoneSuperTextView = null;
  }
}

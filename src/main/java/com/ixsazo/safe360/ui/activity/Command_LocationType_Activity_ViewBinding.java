/*
 * ButterKnife binding for Command_LocationType_Activity. It fills ten view fields: the three
 * option labels, their three tip labels, the three option containers and the tips label. The
 * activity's initView later reassigns the three option labels and the tips label itself through
 * findViewById. unbind sets all ten fields back to null and forgets the activity.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;

public class Command_LocationType_Activity_ViewBinding implements Unbinder {
  private Command_LocationType_Activity target;

  public Command_LocationType_Activity_ViewBinding(Command_LocationType_Activity target) {
    // Without an explicit root, the views are found under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Command_LocationType_Activity_ViewBinding(Command_LocationType_Activity target,
      View source) {
    this.target = target;

    // Each lookup fails right away if the id is missing from the layout or is a different view
    // type, so a layout change that drops or retypes one of these ids stops the screen at bind
    // time.
    target.type1_TextView = Utils.findRequiredViewAsType(source, R.id.type1_TextView, "field 'type1_TextView'", TextView.class);
    target.type2_TextView = Utils.findRequiredViewAsType(source, R.id.type2_TextView, "field 'type2_TextView'", TextView.class);
    target.type3_TextView = Utils.findRequiredViewAsType(source, R.id.type3_TextView, "field 'type3_TextView'", TextView.class);
    target.type1Tips_TextView = Utils.findRequiredViewAsType(source, R.id.type1Tips_TextView, "field 'type1Tips_TextView'", TextView.class);
    target.type2Tips_TextView = Utils.findRequiredViewAsType(source, R.id.type2Tips_TextView, "field 'type2Tips_TextView'", TextView.class);
    target.type3Tips_TextView = Utils.findRequiredViewAsType(source, R.id.type3Tips_TextView, "field 'type3Tips_TextView'", TextView.class);
    target.type1LinearLayout = Utils.findRequiredViewAsType(source, R.id.type1LinearLayout, "field 'type1LinearLayout'", LinearLayout.class);
    target.type2LinearLayout = Utils.findRequiredViewAsType(source, R.id.type2LinearLayout, "field 'type2LinearLayout'", LinearLayout.class);
    target.type3LinearLayout = Utils.findRequiredViewAsType(source, R.id.type3LinearLayout, "field 'type3LinearLayout'", LinearLayout.class);
    target.Tips_TextView = Utils.findRequiredViewAsType(source, R.id.Tips_TextView, "field 'Tips_TextView'", TextView.class);
  }

  @Override
  public void unbind() {
    Command_LocationType_Activity target = this.target;
    // The target is cleared after the first unbind, so calling it twice throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released; the activity must not touch them
    // after this point.
    target.type1_TextView = null;
    target.type2_TextView = null;
    target.type3_TextView = null;
    target.type1Tips_TextView = null;
    target.type2Tips_TextView = null;
    target.type3Tips_TextView = null;
    target.type1LinearLayout = null;
    target.type2LinearLayout = null;
    target.type3LinearLayout = null;
    target.Tips_TextView = null;
  }
}

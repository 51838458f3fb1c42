/*
 * Copies twelve views of the alarm edit screen into fields of the activity and later clears them.
 * A constructor looks up each view by id under a root view, checks its type and stores it in the
 * activity. unbind sets each of those fields back to null and can run only once per binding.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperButton;

public class Command_AlarmWatchEdit_Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which marks the binding as already
   * cleared.
   */
  private Command_AlarmWatchEdit_Activity target;

  public Command_AlarmWatchEdit_Activity_ViewBinding(Command_AlarmWatchEdit_Activity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public Command_AlarmWatchEdit_Activity_ViewBinding(Command_AlarmWatchEdit_Activity target,
      View source) {
    this.target = target;

    // The quoted field description is what the ButterKnife helper puts in its error when the id is
    // missing or the view is not of the requested type.
    target.AlarmName_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.AlarmName_RelativeLayout, "field 'AlarmName_RelativeLayout'", RelativeLayout.class);
    target.AlarmName_TextView = Utils.findRequiredViewAsType(source, R.id.AlarmName_TextView, "field 'AlarmName_TextView'", TextView.class);
    target.AlarmTime_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.AlarmTime_RelativeLayout, "field 'AlarmTime_RelativeLayout'", RelativeLayout.class);
    target.AlarmTime_TextView = Utils.findRequiredViewAsType(source, R.id.AlarmTime_TextView, "field 'AlarmTime_TextView'", TextView.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    target.AlarmWeek_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.AlarmWeek_RelativeLayout, "field 'AlarmWeek_RelativeLayout'", RelativeLayout.class);
    target.AlarmWeek_TextView = Utils.findRequiredViewAsType(source, R.id.AlarmWeek_TextView, "field 'AlarmWeek_TextView'", TextView.class);
    target.AlarmType_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.AlarmType_RelativeLayout, "field 'AlarmType_RelativeLayout'", RelativeLayout.class);
    target.AlarmType = Utils.findRequiredViewAsType(source, R.id.AlarmType, "field 'AlarmType'", TextView.class);
    target.AlarmType_TextView = Utils.findRequiredViewAsType(source, R.id.AlarmType_TextView, "field 'AlarmType_TextView'", TextView.class);
    target.AlarmTypeRightImage = Utils.findRequiredViewAsType(source, R.id.AlarmTypeRightImage, "field 'AlarmTypeRightImage'", ImageView.class);
    target.Delete_Button = Utils.findRequiredViewAsType(source, R.id.Delete_Button, "field 'Delete_Button'", SuperButton.class);
  }

  @Override
  public void unbind() {
    Command_AlarmWatchEdit_Activity target = this.target;
    // A second unbind finds target null here and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be collected while the activity object may still
    // be alive.
    target.AlarmName_RelativeLayout = null;
    target.AlarmName_TextView = null;
    target.AlarmTime_RelativeLayout = null;
    target.AlarmTime_TextView = null;
    target.timePicker = null;
    target.AlarmWeek_RelativeLayout = null;
    target.AlarmWeek_TextView = null;
    target.AlarmType_RelativeLayout = null;
    target.AlarmType = null;
    target.AlarmType_TextView = null;
    target.AlarmTypeRightImage = null;
    target.Delete_Button = null;
  }
}

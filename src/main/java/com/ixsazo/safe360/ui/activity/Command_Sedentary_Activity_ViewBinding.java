/*
 * Connects Command_Sedentary_Activity's view fields to views in a layout by id, and routes clicks
 * on six of them to the activity's onViewClicked. The constructor looks up each id, checks its
 * type and assigns it to the target's field. For clickable rows it also keeps the view so the
 * listener can be removed later. unbind reverses this exactly once: it clears the target's fields,
 * detaches the click listeners and drops every reference, so the activity and its views can be
 * freed.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperButton;
import com.ixsazo.safe360.view.SuperTextView;

public class Command_Sedentary_Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null also marks the binding as already cleared.
   */
  private Command_Sedentary_Activity target;

  /**
   * These views are kept only so unbind can remove the click listeners it installed, because the
   * target's fields are cleared first.
   */
  private View view_select_stv;
  private View view_repeat_stv;
  private View view_maxDbp_stv;
  private View view_minDbp_stv;
  private View view_maxSbp_stv;
  private View view_minSbp_stv;

  public Command_Sedentary_Activity_ViewBinding(Command_Sedentary_Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this is built.
    this(target, target.getWindow().getDecorView());
  }

  public Command_Sedentary_Activity_ViewBinding(final Command_Sedentary_Activity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or a view of a different type throws at once, and the
    // message names the field.
    target.switch_stv = Utils.findRequiredViewAsType(source, R.id.switch_stv, "field 'switch_stv'", SuperTextView.class);
    // Looked up as a plain View first, so the same reference can be cast for the field and kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.repeat_stv, "field 'repeat_stv' and method 'onViewClicked'");
    target.repeat_stv = Utils.castView(view, R.id.repeat_stv, "field 'repeat_stv'", SuperTextView.class);
    view_repeat_stv = view;
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled, and then passes the view to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_stv, "field 'select_stv' and method 'onViewClicked'");
    target.select_stv = Utils.castView(view, R.id.select_stv, "field 'select_stv'", SuperTextView.class);
    view_select_stv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings with no click handling. Only the target's own code uses them.
    target.twoTime_linear = Utils.findRequiredViewAsType(source, R.id.twoTime_linear, "field 'twoTime_linear'", LinearLayout.class);
    target.time1_stv = Utils.findRequiredViewAsType(source, R.id.time1_stv, "field 'time1_stv'", SuperTextView.class);
    target.time2_stv = Utils.findRequiredViewAsType(source, R.id.time2_stv, "field 'time2_stv'", SuperTextView.class);
    target.type1_stv = Utils.findRequiredViewAsType(source, R.id.type1_stv, "field 'type1_stv'", SuperTextView.class);
    target.type2_stv = Utils.findRequiredViewAsType(source, R.id.type2_stv, "field 'type2_stv'", SuperTextView.class);
    target.type3_stv = Utils.findRequiredViewAsType(source, R.id.type3_stv, "field 'type3_stv'", SuperTextView.class);
    target.bpWarningLinear = Utils.findRequiredViewAsType(source, R.id.bpWarningLinear, "field 'bpWarningLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.minDbp_stv, "field 'minDbp_stv' and method 'onViewClicked'");
    target.minDbp_stv = Utils.castView(view, R.id.minDbp_stv, "field 'minDbp_stv'", SuperTextView.class);
    view_minDbp_stv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.maxDbp_stv, "field 'maxDbp_stv' and method 'onViewClicked'");
    target.maxDbp_stv = Utils.castView(view, R.id.maxDbp_stv, "field 'maxDbp_stv'", SuperTextView.class);
    view_maxDbp_stv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.minSbp_stv, "field 'minSbp_stv' and method 'onViewClicked'");
    target.minSbp_stv = Utils.castView(view, R.id.minSbp_stv, "field 'minSbp_stv'", SuperTextView.class);
    view_minSbp_stv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.maxSbp_stv, "field 'maxSbp_stv' and method 'onViewClicked'");
    target.maxSbp_stv = Utils.castView(view, R.id.maxSbp_stv, "field 'maxSbp_stv'", SuperTextView.class);
    view_maxSbp_stv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bpAdjustText = Utils.findRequiredViewAsType(source, R.id.bpAdjustText, "field 'bpAdjustText'", TextView.class);
    target.Tips_TextView = Utils.findRequiredViewAsType(source, R.id.Tips_TextView, "field 'Tips_TextView'", TextView.class);
    target.bpSwitch_stv = Utils.findRequiredViewAsType(source, R.id.bpSwitch_stv, "field 'bpSwitch_stv'", SuperTextView.class);
    // defaultSbt is bound as a SuperButton, not a SuperTextView, so the type check uses that
    // class.
    target.defaultSbt = Utils.findRequiredViewAsType(source, R.id.defaultSbt, "field 'defaultSbt'", SuperButton.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the fields below can still be
    // nulled.
    Command_Sedentary_Activity target = this.target;
    // A second call to unbind fails here instead of running into the null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields leaves it holding no views once the layout is gone.
    target.switch_stv = null;
    target.repeat_stv = null;
    target.select_stv = null;
    target.twoTime_linear = null;
    target.time1_stv = null;
    target.time2_stv = null;
    target.type1_stv = null;
    target.type2_stv = null;
    target.type3_stv = null;
    target.bpWarningLinear = null;
    target.minDbp_stv = null;
    target.maxDbp_stv = null;
    target.minSbp_stv = null;
    target.maxSbp_stv = null;
    target.bpAdjustText = null;
    target.Tips_TextView = null;
    target.bpSwitch_stv = null;
    target.defaultSbt = null;

    // Removing the listeners breaks the link from each view back to the target through the inner
    // click classes.
    view_repeat_stv.setOnClickListener(null);
    view_repeat_stv = null;
    view_select_stv.setOnClickListener(null);
    view_select_stv = null;
    view_minDbp_stv.setOnClickListener(null);
    view_minDbp_stv = null;
    view_maxDbp_stv.setOnClickListener(null);
    view_maxDbp_stv = null;
    view_minSbp_stv.setOnClickListener(null);
    view_minSbp_stv = null;
    view_maxSbp_stv.setOnClickListener(null);
    view_maxSbp_stv = null;
  }
}

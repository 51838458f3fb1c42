/*
 * Attaches the activity's layout views to its fields by id, checking that each exists and has the
 * field's type, and routes clicks on the start and end time rows to onViewClicked through a
 * debouncing click listener. The one-argument constructor searches from the window's decor view,
 * and unbind undoes all of it exactly once.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class NotifyCenterActivity_ViewBinding implements Unbinder {
  private NotifyCenterActivity target;

  /**
   * The start time row, held so unbind can remove its click listener.
   */
  private View view7f0904d4;

  /**
   * The end time row, held for the same reason.
   */
  private View view7f090240;

  public NotifyCenterActivity_ViewBinding(NotifyCenterActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NotifyCenterActivity_ViewBinding(final NotifyCenterActivity target, View source) {
    this.target = target;

    View view;
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    target.newMessageStv = Utils.findRequiredViewAsType(source, R.id.new_message_stv, "field 'newMessageStv'", SuperTextView.class);
    target.soundStv = Utils.findRequiredViewAsType(source, R.id.sound_stv, "field 'soundStv'", SuperTextView.class);
    target.soundDisturbStv = Utils.findRequiredViewAsType(source, R.id.sound_disturb_stv, "field 'soundDisturbStv'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.start_time_stv, "field 'startTimeStv' and method 'onViewClicked'");
    target.startTimeStv = Utils.castView(view, R.id.start_time_stv, "field 'startTimeStv'", SuperTextView.class);
    view7f0904d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_stv, "field 'endTimeStv' and method 'onViewClicked'");
    target.endTimeStv = Utils.castView(view, R.id.end_time_stv, "field 'endTimeStv'", SuperTextView.class);
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.soundDisturbLl = Utils.findRequiredViewAsType(source, R.id.sound_disturb_ll, "field 'soundDisturbLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotifyCenterActivity target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views.
    target.springView = null;
    target.newMessageStv = null;
    target.soundStv = null;
    target.soundDisturbStv = null;
    target.startTimeStv = null;
    target.endTimeStv = null;
    target.soundDisturbLl = null;

    view7f0904d4.setOnClickListener(null);
    view7f0904d4 = null;
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
  }
}

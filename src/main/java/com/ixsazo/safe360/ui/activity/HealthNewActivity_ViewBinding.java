/*
 * Butter Knife binding that connects twenty-five views of HealthNewActivity to its fields: a
 * refresh container, date navigation, value texts, a RecyclerView and a calendar panel. The
 * constructor finds each id under a root view and casts it to the field's type, and unbind nulls
 * the same fields. Several ids differ from their field names (MyRefreshLayout, Date_TextView,
 * Week_TextView), so renaming an id means changing the matching line here. Every lookup is
 * required, so the layout must contain each id with a matching view type, and unbind may be called
 * only once.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class HealthNewActivity_ViewBinding implements Unbinder {
  private HealthNewActivity target;

  @UiThread
  public HealthNewActivity_ViewBinding(HealthNewActivity target) {
    // The decor view is the search root, so the activity's content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthNewActivity_ViewBinding(HealthNewActivity target, View source) {
    this.target = target;

    // A SpringView from the rapid-develop library; the view with id MyRefreshLayout must be of
    // that type.
    target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.MyRefreshLayout, "field 'mySwipeRefreshLayout'", SpringView.class);
    target.date_textView = Utils.findRequiredViewAsType(source, R.id.Date_TextView, "field 'date_textView'", TextView.class);
    target.week_TextView = Utils.findRequiredViewAsType(source, R.id.Week_TextView, "field 'week_TextView'", TextView.class);
    target.Back_Image = Utils.findRequiredViewAsType(source, R.id.Back_Image, "field 'Back_Image'", ImageView.class);
    target.Next_Image = Utils.findRequiredViewAsType(source, R.id.Next_Image, "field 'Next_Image'", ImageView.class);
    target.currentText = Utils.findRequiredViewAsType(source, R.id.currentText, "field 'currentText'", TextView.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.unitText, "field 'unitText'", TextView.class);
    target.typeImage = Utils.findRequiredViewAsType(source, R.id.typeImage, "field 'typeImage'", ImageView.class);
    // normalText is bound as a SuperButton, so its layout entry must be a SuperButton whatever the
    // field's name suggests.
    target.normalText = Utils.findRequiredViewAsType(source, R.id.normalText, "field 'normalText'", SuperButton.class);
    target.leftLinear = Utils.findRequiredViewAsType(source, R.id.leftLinear, "field 'leftLinear'", LinearLayout.class);
    target.leftValueText = Utils.findRequiredViewAsType(source, R.id.leftValueText, "field 'leftValueText'", TextView.class);
    target.rightValueText = Utils.findRequiredViewAsType(source, R.id.rightValueText, "field 'rightValueText'", TextView.class);
    target.middleValueText = Utils.findRequiredViewAsType(source, R.id.middleValueText, "field 'middleValueText'", TextView.class);
    target.middleLinear = Utils.findRequiredViewAsType(source, R.id.middleLinear, "field 'middleLinear'", LinearLayout.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.leftText, "field 'leftText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
    target.middleText = Utils.findRequiredViewAsType(source, R.id.middleText, "field 'middleText'", TextView.class);
    // The list view uses the same Fence_RecyclerView id as in the blood-pressure binding.
    target.FenceRecyclerView = Utils.findRequiredViewAsType(source, R.id.Fence_RecyclerView, "field 'FenceRecyclerView'", RecyclerView.class);
    target.calendarLinear = Utils.findRequiredViewAsType(source, R.id.calendarLinear, "field 'calendarLinear'", LinearLayout.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancelText, "field 'cancelText'", TextView.class);
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.confirmText, "field 'confirmText'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.selectDate = Utils.findRequiredViewAsType(source, R.id.selectDate, "field 'selectDate'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.rightImage, "field 'rightImage'", ImageView.class);
    // The calendar is the haibin CalendarView type, so the layout must use that class under the
    // calendarView id.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthNewActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the same order they were bound, so each bound field has a matching
    // reset here.
    target.mySwipeRefreshLayout = null;
    target.date_textView = null;
    target.week_TextView = null;
    target.Back_Image = null;
    target.Next_Image = null;
    target.currentText = null;
    target.unitText = null;
    target.typeImage = null;
    target.normalText = null;
    target.leftLinear = null;
    target.leftValueText = null;
    target.rightValueText = null;
    target.middleValueText = null;
    target.middleLinear = null;
    target.leftText = null;
    target.rightText = null;
    target.middleText = null;
    target.FenceRecyclerView = null;
    target.calendarLinear = null;
    target.cancelText = null;
    target.confirmText = null;
    target.leftImage = null;
    target.selectDate = null;
    target.rightImage = null;
    // The last field reset; a field added to the constructor without a line here would keep its
    // view after unbind.
    target.calendarView = null;
  }
}

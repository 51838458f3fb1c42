/*
 * Butter Knife binding that connects eighteen views of HealthHRVActivity to its fields by id. The
 * constructor looks each one up under a root view and casts it to the field's type, and unbind
 * sets every field back to null. findRequiredViewAsType fails when an id is absent from the layout
 * or its view has a different type, so the layout must contain all eighteen ids with matching
 * types. A binding is single-use: unbind clears the stored target first, so calling it again
 * throws IllegalStateException.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.CarBgView;
import com.ixsazo.safe360.view.CardiographView;
import com.ixsazo.safe360.view.SuperButton;
import com.ixsazo.safe360.view.SuperTextView;

public class HealthHRVActivity_ViewBinding implements Unbinder {
  private HealthHRVActivity target;

  @UiThread
  public HealthHRVActivity_ViewBinding(HealthHRVActivity target) {
    // The one-argument form searches the window's decor view, so it only works once the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthHRVActivity_ViewBinding(HealthHRVActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view is missing or has the wrong
    // type.
    target.leftValueText = Utils.findRequiredViewAsType(source, R.id.leftValueText, "field 'leftValueText'", TextView.class);
    target.rightValueText = Utils.findRequiredViewAsType(source, R.id.rightValueText, "field 'rightValueText'", TextView.class);
    target.middleValueText = Utils.findRequiredViewAsType(source, R.id.middleValueText, "field 'middleValueText'", TextView.class);
    target.middleLinear = Utils.findRequiredViewAsType(source, R.id.middleLinear, "field 'middleLinear'", LinearLayout.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.leftText, "field 'leftText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
    target.middleText = Utils.findRequiredViewAsType(source, R.id.middleText, "field 'middleText'", TextView.class);
    target.testLinear = Utils.findRequiredViewAsType(source, R.id.testLinear, "field 'testLinear'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // testSbt and touch_sbt are cast to the custom SuperButton type, so their layout entries must
    // be SuperButton views.
    target.testSbt = Utils.findRequiredViewAsType(source, R.id.testSbt, "field 'testSbt'", SuperButton.class);
    target.touch_sbt = Utils.findRequiredViewAsType(source, R.id.touch_sbt, "field 'touch_sbt'", SuperButton.class);
    target.testType_stv = Utils.findRequiredViewAsType(source, R.id.testType_stv, "field 'testType_stv'", SuperTextView.class);
    target.atrialFibrillation_stv = Utils.findRequiredViewAsType(source, R.id.atrialFibrillation_stv, "field 'atrialFibrillation_stv'", SuperTextView.class);
    // carBgView and cardiographView are custom view types; their ids must refer to those exact
    // classes in the layout.
    target.carBgView = Utils.findRequiredViewAsType(source, R.id.carBgView, "field 'carBgView'", CarBgView.class);
    target.cardiographView = Utils.findRequiredViewAsType(source, R.id.cardiographView, "field 'cardiographView'", CardiographView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.cardiographRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cardiographRelativeLayout, "field 'cardiographRelativeLayout'", RelativeLayout.class);
    // The last binding; a new field must be added both here and in unbind to be cleared with the
    // others.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthHRVActivity target = this.target;
    // Guards against double unbinding, because the target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is caught by the check above
    // even if nulling the fields is interrupted.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are not kept alive
    // after unbind.
    target.leftValueText = null;
    target.rightValueText = null;
    target.middleValueText = null;
    target.middleLinear = null;
    target.leftText = null;
    target.rightText = null;
    target.middleText = null;
    target.testLinear = null;
    target.progressBar = null;
    target.testSbt = null;
    target.touch_sbt = null;
    target.testType_stv = null;
    target.atrialFibrillation_stv = null;
    target.carBgView = null;
    target.cardiographView = null;
    target.horizontalScrollView = null;
    target.cardiographRelativeLayout = null;
    target.imageView = null;
  }
}

/*
 * Connects the tracking activity's fields to its views by finding each one by id under a root view
 * and casting it to the field's type. Clicks on the navigation and location icons go to the
 * activity's single onViewClicked method through debouncing listeners, so the activity tells them
 * apart by the view it receives. unbind reverses all of this and may run only once.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ixsazo.safe360.R;

public class RealTimeTrackingActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; unbind sets it to null, which is how a second
   * call is detected.
   */
  private RealTimeTrackingActivity target;

  /**
   * Kept only so unbind can remove the listener attached below.
   */
  private View navigationClickView;

  private View locationClickView;

  public RealTimeTrackingActivity_ViewBinding(RealTimeTrackingActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RealTimeTrackingActivity_ViewBinding(final RealTimeTrackingActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.maptype_satellite_iv = Utils.findRequiredViewAsType(source, R.id.maptype_satellite_iv, "field 'maptype_satellite_iv'", CheckBox.class);
    View view;
    // The description string goes into the exception thrown when the id is missing, which is why
    // it names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.navigation_iv, "field 'navigation_iv' and method 'onViewClicked'");
    target.navigation_iv = Utils.castView(view, R.id.navigation_iv, "field 'navigation_iv'", ImageView.class);
    navigationClickView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "field 'location_iv' and method 'onViewClicked'");
    target.location_iv = Utils.castView(view, R.id.location_iv, "field 'location_iv'", ImageView.class);
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.location_type_iv = Utils.findRequiredViewAsType(source, R.id.location_type_iv, "field 'location_type_iv'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RealTimeTrackingActivity target = this.target;
    // A second unbind throws here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.maptype_satellite_iv = null;
    target.navigation_iv = null;
    target.location_iv = null;
    target.location_type_iv = null;

    // Removing the listener drops the view's reference to the activity through this callback.
    navigationClickView.setOnClickListener(null);
    navigationClickView = null;
    locationClickView.setOnClickListener(null);
    locationClickView = null;
  }
}

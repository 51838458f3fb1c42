/*
 * Binds nineteen views of the sport screen to the activity's fields by finding each by id under a
 * root view and casting it to the field's type. The two start buttons send taps to the same
 * onViewClicked method through debouncing listeners, so the activity tells them apart by the view
 * it receives. unbind clears every field, detaches both listeners and may run only once.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperButton;

public class SportActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private SportActivity target;

  /**
   * Kept only so unbind can detach the listener attached to the first start button.
   */
  private View startSportClickView;

  /**
   * Kept only so unbind can detach the listener attached to the second start button.
   */
  private View startSportFitnessClickView;

  public SportActivity_ViewBinding(SportActivity target) {
    // The window's decor view as root lets the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SportActivity_ViewBinding(final SportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout change surfaces here at bind time.
    target.sportRelative = Utils.findRequiredViewAsType(source, R.id.sportRelative, "field 'sportRelative'", RelativeLayout.class);
    target.locationType = Utils.findRequiredViewAsType(source, R.id.locationType, "field 'locationType'", TextView.class);
    target.distanceText = Utils.findRequiredViewAsType(source, R.id.distanceText, "field 'distanceText'", TextView.class);
    target.stepsText = Utils.findRequiredViewAsType(source, R.id.stepsText, "field 'stepsText'", TextView.class);
    target.heartRateValue = Utils.findRequiredViewAsType(source, R.id.heartRateValue, "field 'heartRateValue'", TextView.class);
    target.heartRateText = Utils.findRequiredViewAsType(source, R.id.heartRateText, "field 'heartRateText'", TextView.class);
    target.sportTimeText = Utils.findRequiredViewAsType(source, R.id.sportTimeText, "field 'sportTimeText'", TextView.class);
    target.speedValue = Utils.findRequiredViewAsType(source, R.id.speedValue, "field 'speedValue'", TextView.class);
    target.speedText = Utils.findRequiredViewAsType(source, R.id.speedText, "field 'speedText'", TextView.class);
    target.caloriesText = Utils.findRequiredViewAsType(source, R.id.caloriesText, "field 'caloriesText'", TextView.class);
    // One local is reused for both clickable views; each is also copied to its own field for
    // unbind.
    View view;
    // findRequiredView then castView is used here instead of a single call, because the same view
    // also needs a click listener.
    view = Utils.findRequiredView(source, R.id.startSport_sbt, "field 'startSport_sbt' and method 'onViewClicked'");
    target.startSport_sbt = Utils.castView(view, R.id.startSport_sbt, "field 'startSport_sbt'", SuperButton.class);
    startSportClickView = view;
    // The debouncing listener filters rapid repeat taps, so one burst of taps starts the action
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The map view is bound like any other view; this class does nothing else with it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.sportFitnessRelative = Utils.findRequiredViewAsType(source, R.id.sportFitnessRelative, "field 'sportFitnessRelative'", RelativeLayout.class);
    target.fitnessHeartRateText = Utils.findRequiredViewAsType(source, R.id.fitnessHeartRateText, "field 'fitnessHeartRateText'", TextView.class);
    // This field is cast to SuperButton, not TextView, so the layout must declare this id with
    // that type or binding throws.
    target.normalFitnessText = Utils.findRequiredViewAsType(source, R.id.normalFitnessText, "field 'normalFitnessText'", SuperButton.class);
    target.sportTimeFitnessText = Utils.findRequiredViewAsType(source, R.id.sportTimeFitnessText, "field 'sportTimeFitnessText'", TextView.class);
    target.maxHeartRateValue = Utils.findRequiredViewAsType(source, R.id.maxHeartRateValue, "field 'maxHeartRateValue'", TextView.class);
    target.totalCaloriesText = Utils.findRequiredViewAsType(source, R.id.totalCaloriesText, "field 'totalCaloriesText'", TextView.class);
    // The second button follows the same find, cast, store and listen steps as the first.
    view = Utils.findRequiredView(source, R.id.startSportFitness_sbt, "field 'startSportFitness_sbt' and method 'onViewClicked'");
    target.startSportFitness_sbt = Utils.castView(view, R.id.startSportFitness_sbt, "field 'startSportFitness_sbt'", SuperButton.class);
    startSportFitnessClickView = view;
    // It calls the same handler as the first button, passing its own view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SportActivity target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportRelative = null;
    target.locationType = null;
    target.distanceText = null;
    target.stepsText = null;
    target.heartRateValue = null;
    target.heartRateText = null;
    target.sportTimeText = null;
    target.speedValue = null;
    target.speedText = null;
    target.caloriesText = null;
    target.startSport_sbt = null;
    target.mapView = null;
    target.sportFitnessRelative = null;
    target.fitnessHeartRateText = null;
    target.normalFitnessText = null;
    target.sportTimeFitnessText = null;
    target.maxHeartRateValue = null;
    target.totalCaloriesText = null;
    target.startSportFitness_sbt = null;

    // Listeners are removed after the fields are cleared; both views are still held by this
    // object's own fields at this point.
    startSportClickView.setOnClickListener(null);
    startSportClickView = null;
    startSportFitnessClickView.setOnClickListener(null);
    startSportFitnessClickView = null;
  }
}

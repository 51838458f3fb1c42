/*
 * Wires up the views of a sport fragment's layout: it looks up each view by resource id, stores
 * the display views in fields of the fragment, and attaches click listeners that all call the
 * fragment's single onViewClicked method. The constructor must run against a view tree that
 * contains every listed id, or binding stops with an exception partway through. The binding keeps
 * its own references to the 26 clickable views so that unbind can remove their listeners later.
 * Between the constructor and unbind, the fragment's view fields stay filled. After unbind, those
 * fields and this object's references are all null.
 */
package com.ixsazo.safe360.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.CircleImageView;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

/**
 * Implements the library's Unbinder contract, so the fragment can hold this object as an Unbinder
 * and call unbind once when its views are torn down.
 */
public class SportFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here as the sign that bindings
     * were already cleared.
     */
    private SportFragment target;

    /**
     * Each view field from here down holds one view that got a click listener, whether or not the
     * fragment keeps that view. Storing them here is the only way unbind can reach and detach
     * listeners on views the fragment never stores, such as the constraint and tips views.
     */
    private View view7f090287;

    private View view7f0902a3;

    private View view7f0904e6;

    private View view7f090293;

    private View view7f090157;

    private View view7f09014f;

    private View view7f09050c;

    private View view7f0904a8;

    private View view7f090443;

    private View view7f0902a0;

    private View view7f09019d;

    private View view7f0904dd;

    private View view7f0904c5;

    private View view7f0904ba;

    private View view7f09028e;

    private View view7f0902a2;

    private View view7f090150;

    private View view7f090506;

    private View view7f0904a2;

    private View view7f09043d;

    private View view7f090149;

    private View view7f09028c;

    private View view7f090154;

    private View view7f09014d;

    private View view7f09050a;

    private View view7f090441;

    /**
     * Runs every lookup at once, in the order written, against the root view passed as source. If
     * an id is missing, or a view has an unexpected class, the library throws. Fields assigned
     * before that point stay set on the target, and later ones stay unassigned.
     */
    public SportFragment_ViewBinding(final SportFragment target, View source) {
        this.target = target;

        // Reused for every view that also needs a listener; each one is copied into its own field
        // before the variable is overwritten.
        View view;
        // The description string only feeds the library's error message. It names both the field
        // and the method, so a missing headerRelative reports that both depend on it.
        view = Utils.findRequiredView(source, R.id.headerRelative, "field 'headerRelative' and method 'onViewClicked'");
        // castView checks the found view against RelativeLayout; any other class makes it fail,
        // even though the lookup succeeded.
        target.headerRelative = Utils.castView(view, R.id.headerRelative, "field 'headerRelative'", RelativeLayout.class);
        // Kept so unbind can clear this view's listener; the field name is only a handle and
        // carries no other meaning here.
        view7f090287 = view;
        // The library's debouncing listener drops a click that arrives before it re-enables
        // itself, so a quick double tap reaches the fragment as a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener in this constructor forwards to the same method with the clicked
                // view, so onViewClicked must tell the sources apart, for example by view id.
                target.onViewClicked(clicked);
            }
        });
        // Display-only views use the combined find-and-cast call and get no listener, so no
        // binding field is kept for them; unbind only nulls the fragment field.
        target.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", CircleImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.connect_iv = Utils.findRequiredViewAsType(source, R.id.connect_iv, "field 'connect_iv'", ImageView.class);
        target.connect_tv = Utils.findRequiredViewAsType(source, R.id.connect_tv, "field 'connect_tv'", TextView.class);
        target.electricity_iv = Utils.findRequiredViewAsType(source, R.id.electricity_iv, "field 'electricity_iv'", ImageView.class);
        target.electricity_tv = Utils.findRequiredViewAsType(source, R.id.electricity_tv, "field 'electricity_tv'", TextView.class);
        target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
        target.todayStepsText = Utils.findRequiredViewAsType(source, R.id.todayStepsText, "field 'todayStepsText'", TextView.class);
        target.targetText = Utils.findRequiredViewAsType(source, R.id.targetText, "field 'targetText'", TextView.class);
        target.distanceValueText = Utils.findRequiredViewAsType(source, R.id.distanceValueText, "field 'distanceValueText'", TextView.class);
        target.caloriesValueText = Utils.findRequiredViewAsType(source, R.id.caloriesValueText, "field 'caloriesValueText'", TextView.class);
        target.timeValueText = Utils.findRequiredViewAsType(source, R.id.timeValueText, "field 'timeValueText'", TextView.class);
        // This SuperTextView is both stored on the fragment and made clickable. That is why its
        // lookup string names a field and a method, and why it gets both a target field and a
        // binding field.
        view = Utils.findRequiredView(source, R.id.hrv_stv, "field 'hrv_stv' and method 'onViewClicked'");
        target.hrv_stv = Utils.castView(view, R.id.hrv_stv, "field 'hrv_stv'", SuperTextView.class);
        view7f0902a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.step_stv, "field 'step_stv' and method 'onViewClicked'");
        target.step_stv = Utils.castView(view, R.id.step_stv, "field 'step_stv'", SuperTextView.class);
        view7f0904e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.heartrate_stv, "field 'heartrate_stv' and method 'onViewClicked'");
        target.heartrate_stv = Utils.castView(view, R.id.heartrate_stv, "field 'heartrate_stv'", SuperTextView.class);
        view7f090293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bloodpressure_stv, "field 'bloodpressure_stv' and method 'onViewClicked'");
        target.bloodpressure_stv = Utils.castView(view, R.id.bloodpressure_stv, "field 'bloodpressure_stv'", SuperTextView.class);
        view7f090157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bloodOxygen_stv, "field 'bloodOxygen_stv' and method 'onViewClicked'");
        target.bloodOxygen_stv = Utils.castView(view, R.id.bloodOxygen_stv, "field 'bloodOxygen_stv'", SuperTextView.class);
        view7f09014f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.temperature_stv, "field 'temperature_stv' and method 'onViewClicked'");
        target.temperature_stv = Utils.castView(view, R.id.temperature_stv, "field 'temperature_stv'", SuperTextView.class);
        view7f09050c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_stv, "field 'sleep_stv' and method 'onViewClicked'");
        target.sleep_stv = Utils.castView(view, R.id.sleep_stv, "field 'sleep_stv'", SuperTextView.class);
        view7f0904a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.respirationRate_stv, "field 'respirationRate_stv' and method 'onViewClicked'");
        target.respirationRate_stv = Utils.castView(view, R.id.respirationRate_stv, "field 'respirationRate_stv'", SuperTextView.class);
        view7f090443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The horizontal scroll view is clickable as well; its clicks arrive at onViewClicked like
        // the others, with the scroll view as the argument.
        view = Utils.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView' and method 'onViewClicked'");
        target.horizontalScrollView = Utils.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
        view7f0902a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The cardiograph layout is the last view that is both stored and clickable; after it, the
        // constructor switches to display-only and click-only views.
        view = Utils.findRequiredView(source, R.id.cardiographRelativeLayout, "field 'cardiographRelativeLayout' and method 'onViewClicked'");
        target.cardiographRelativeLayout = Utils.castView(view, R.id.cardiographRelativeLayout, "field 'cardiographRelativeLayout'", RelativeLayout.class);
        view7f09019d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Value and time text views for each measurement, bound only as fields; code that shows
        // readings writes into these after binding.
        target.stepValueText = Utils.findRequiredViewAsType(source, R.id.stepValueText, "field 'stepValueText'", TextView.class);
        target.heartrateValue = Utils.findRequiredViewAsType(source, R.id.heartrateValue, "field 'heartrateValue'", TextView.class);
        target.heartrateTime = Utils.findRequiredViewAsType(source, R.id.heartrateTime, "field 'heartrateTime'", TextView.class);
        target.bloodPressureValueText = Utils.findRequiredViewAsType(source, R.id.bloodPressureValueText, "field 'bloodPressureValueText'", TextView.class);
        target.bloodPressureTime = Utils.findRequiredViewAsType(source, R.id.bloodPressureTime, "field 'bloodPressureTime'", TextView.class);
        target.bloodOxygenValue = Utils.findRequiredViewAsType(source, R.id.bloodOxygenValue, "field 'bloodOxygenValue'", TextView.class);
        target.bloodOxygenTime = Utils.findRequiredViewAsType(source, R.id.bloodOxygenTime, "field 'bloodOxygenTime'", TextView.class);
        target.temperatureValueText = Utils.findRequiredViewAsType(source, R.id.temperatureValueText, "field 'temperatureValueText'", TextView.class);
        target.temperatureTime = Utils.findRequiredViewAsType(source, R.id.temperatureTime, "field 'temperatureTime'", TextView.class);
        target.sleepValue = Utils.findRequiredViewAsType(source, R.id.sleepValue, "field 'sleepValue'", TextView.class);
        target.sleepTime = Utils.findRequiredViewAsType(source, R.id.sleepTime, "field 'sleepTime'", TextView.class);
        target.respirationRateValueText = Utils.findRequiredViewAsType(source, R.id.respirationRateValueText, "field 'respirationRateValueText'", TextView.class);
        target.respirationRateTime = Utils.findRequiredViewAsType(source, R.id.respirationRateTime, "field 'respirationRateTime'", TextView.class);
        // From here on, views exist only as click sources. They are not assigned to the fragment,
        // which is why the description string mentions just the method. The binding field is the
        // only stored reference to each.
        view = Utils.findRequiredView(source, R.id.stepConstraint, "method 'onViewClicked'");
        view7f0904dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // sport_stv is bound only for clicks, unlike the other SuperTextViews above, so the
        // fragment has no field through which to reach it.
        view = Utils.findRequiredView(source, R.id.sport_stv, "method 'onViewClicked'");
        view7f0904c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sportConstraint, "method 'onViewClicked'");
        view7f0904ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.heartrateConstraint, "method 'onViewClicked'");
        view7f09028e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // hrvLinear and hrv_stv are separate views that both forward to onViewClicked, so a tap on
        // either reaches the same handler with a different view argument.
        view = Utils.findRequiredView(source, R.id.hrvLinear, "method 'onViewClicked'");
        view7f0902a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bloodPressureConstraint, "method 'onViewClicked'");
        view7f090150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.temperatureConstraint, "method 'onViewClicked'");
        view7f090506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleepConstraint, "method 'onViewClicked'");
        view7f0904a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.respirationRateConstraint, "method 'onViewClicked'");
        view7f09043d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bloodOxygenConstraint, "method 'onViewClicked'");
        view7f090149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The tips views are click-only too. Each is found by its own id, so removing one from the
        // layout makes the constructor throw rather than skip it.
        view = Utils.findRequiredView(source, R.id.heartRateTips, "method 'onViewClicked'");
        view7f09028c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bloodPressureTips, "method 'onViewClicked'");
        view7f090154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bloodOxygenTips, "method 'onViewClicked'");
        view7f09014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.temperatureTips, "method 'onViewClicked'");
        view7f09050a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.respirationRateTips, "method 'onViewClicked'");
        view7f090441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears every reference made in the constructor. It must be called at most once, and the
     * fragment must not use the bound fields afterwards, because they read null.
     */
    @Override
    public void unbind() {
        // Reads the target into a local first, so the field can be cleared before the fragment's
        // fields are nulled through the local.
        SportFragment target = this.target;
        // A second call finds target already null and throws instead of nulling the fields again
        // or calling setOnClickListener on view fields that are now null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so that if a later step throws, a repeat call still hits
        // the check above rather than re-running half the work.
        this.target = null;

        // Covers only the fields the constructor assigned on the fragment: the stored clickable
        // views and the display-only views. Click-only views have no fragment field to clear.
        target.headerRelative = null;
        target.header_img = null;
        target.name_tv = null;
        target.connect_iv = null;
        target.connect_tv = null;
        target.electricity_iv = null;
        target.electricity_tv = null;
        target.springView = null;
        target.todayStepsText = null;
        target.targetText = null;
        target.distanceValueText = null;
        target.caloriesValueText = null;
        target.timeValueText = null;
        target.hrv_stv = null;
        target.step_stv = null;
        target.heartrate_stv = null;
        target.bloodpressure_stv = null;
        target.bloodOxygen_stv = null;
        target.temperature_stv = null;
        target.sleep_stv = null;
        target.respirationRate_stv = null;
        target.horizontalScrollView = null;
        target.cardiographRelativeLayout = null;
        target.stepValueText = null;
        target.heartrateValue = null;
        target.heartrateTime = null;
        target.bloodPressureValueText = null;
        target.bloodPressureTime = null;
        target.bloodOxygenValue = null;
        target.bloodOxygenTime = null;
        target.temperatureValueText = null;
        target.temperatureTime = null;
        target.sleepValue = null;
        target.sleepTime = null;
        target.respirationRateValueText = null;
        target.respirationRateTime = null;

        // Each listener is an anonymous class holding the fragment, so removing it breaks the link
        // from the view back to the fragment. The binding field is then nulled so this object no
        // longer holds the view either. All 26 fields follow the same pair of steps.
        view7f090287.setOnClickListener(null);
        view7f090287 = null;
        view7f0902a3.setOnClickListener(null);
        view7f0902a3 = null;
        view7f0904e6.setOnClickListener(null);
        view7f0904e6 = null;
        view7f090293.setOnClickListener(null);
        view7f090293 = null;
        view7f090157.setOnClickListener(null);
        view7f090157 = null;
        view7f09014f.setOnClickListener(null);
        view7f09014f = null;
        view7f09050c.setOnClickListener(null);
        view7f09050c = null;
        view7f0904a8.setOnClickListener(null);
        view7f0904a8 = null;
        view7f090443.setOnClickListener(null);
        view7f090443 = null;
        view7f0902a0.setOnClickListener(null);
        view7f0902a0 = null;
        view7f09019d.setOnClickListener(null);
        view7f09019d = null;
        // The click-only views start here. Without these calls, their listeners would keep
        // forwarding to the fragment, since nothing else holds or clears them.
        view7f0904dd.setOnClickListener(null);
        view7f0904dd = null;
        view7f0904c5.setOnClickListener(null);
        view7f0904c5 = null;
        view7f0904ba.setOnClickListener(null);
        view7f0904ba = null;
        view7f09028e.setOnClickListener(null);
        view7f09028e = null;
        view7f0902a2.setOnClickListener(null);
        view7f0902a2 = null;
        view7f090150.setOnClickListener(null);
        view7f090150 = null;
        view7f090506.setOnClickListener(null);
        view7f090506 = null;
        view7f0904a2.setOnClickListener(null);
        view7f0904a2 = null;
        view7f09043d.setOnClickListener(null);
        view7f09043d = null;
        view7f090149.setOnClickListener(null);
        view7f090149 = null;
        view7f09028c.setOnClickListener(null);
        view7f09028c = null;
        view7f090154.setOnClickListener(null);
        view7f090154 = null;
        view7f09014d.setOnClickListener(null);
        view7f09014d = null;
        view7f09050a.setOnClickListener(null);
        view7f09050a = null;
        // The last listener removed; after this step, no view bound by the constructor still
        // points back to the fragment through this binding.
        view7f090441.setOnClickListener(null);
        view7f090441 = null;
    }
}

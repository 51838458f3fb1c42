/*
 * Wires a LocationFragment's layout. Each required view is found in source and stored in the
 * fragment's field. Thirteen clickable views get a debouncing listener that forwards to
 * target.onViewClicked, which receives the clicked view and must tell them apart. Those views are
 * also kept in the view7f… fields so that unbind can remove their listeners after nulling every
 * fragment field. There is only the two-argument constructor, so the caller must pass a root that
 * contains all of these ids.
 */
package com.ixsazo.safe360.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.CircleImageView;
import com.ixsazo.safe360.view.SuperTextView;

/**
 * Binds the views of a LocationFragment to its fields and routes the clicks of the views its
 * onViewClicked lists to that method. unbind() may be called once.
 */
public class LocationFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind throws on this.
     */
    private LocationFragment target;

    /**
     * Each view7f… field holds one clickable view, kept only so that unbind can clear its
     * listener. The constructor shows which view goes where, for example view7f090288 holds
     * header_img and view7f090031 holds DeviceInfoConstraint.
     */
    private View view7f090297;

    private View view7f090288;

    private View view7f09034b;

    private View view7f090189;

    private View view7f0901ab;

    private View view7f0904e6;

    private View view7f090293;

    private View view7f090157;

    private View view7f09050c;

    private View view7f0904a8;

    private View view7f09015e;

    private View view7f09027b;

    private View view7f090031;

    /**
     * Every lookup is required. A single missing id or wrong type throws from the constructor and
     * leaves the fragment with only the fields set before it.
     */
    public LocationFragment_ViewBinding(final LocationFragment target, View source) {
        this.target = target;

        View view;
        // call_linear and chat_linear only receive fields. The clicks in those rows are bound
        // separately through call_iv and chat_iv at the end.
        target.call_linear = Utils.findRequiredViewAsType(source, R.id.call_linear, "field 'call_linear'", LinearLayout.class);
        target.chat_linear = Utils.findRequiredViewAsType(source, R.id.chat_linear, "field 'chat_linear'", LinearLayout.class);
        // The field name aMapView and the id amapView differ in spelling, so renaming either one
        // must keep this call in step.
        target.aMapView = Utils.findRequiredViewAsType(source, R.id.amapView, "field 'aMapView'", TextureMapView.class);
        // The field is nameTv, while the id is name_tv.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.status_iv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'status_iv'", ImageView.class);
        target.electricity_iv = Utils.findRequiredViewAsType(source, R.id.electricity_iv, "field 'electricity_iv'", ImageView.class);
        target.electricity_tv = Utils.findRequiredViewAsType(source, R.id.electricity_tv, "field 'electricity_tv'", TextView.class);
        target.locationTime_tv = Utils.findRequiredViewAsType(source, R.id.locationTime_tv, "field 'locationTime_tv'", TextView.class);
        target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
        // header_img is both a field and a click source. The found view is cast for the field and
        // kept in view7f090288 for unbind.
        view = Utils.findRequiredView(source, R.id.header_img, "field 'header_img' and method 'onViewClicked'");
        target.header_img = Utils.castView(view, R.id.header_img, "field 'header_img'", CircleImageView.class);
        view7f090288 = view;
        // Debouncing drops a tap that arrives too soon after the previous one, so a double tap
        // acts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.locationType_tv = Utils.findRequiredViewAsType(source, R.id.locationType_tv, "field 'locationType_tv'", TextView.class);
        target.location_linear = Utils.findRequiredViewAsType(source, R.id.location_linear, "field 'location_linear'", LinearLayout.class);
        target.healthLayout = Utils.findRequiredViewAsType(source, R.id.healthLayout, "field 'healthLayout'", LinearLayout.class);
        // geofence_stv is cast for its field and kept in view7f09027b.
        view = Utils.findRequiredView(source, R.id.geofence_stv, "field 'geofence_stv' and method 'onViewClicked'");
        target.geofence_stv = Utils.castView(view, R.id.geofence_stv, "field 'geofence_stv'", SuperTextView.class);
        view7f09027b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // step_stv is kept in view7f0904e6.
        view = Utils.findRequiredView(source, R.id.step_stv, "field 'step_stv' and method 'onViewClicked'");
        target.step_stv = Utils.castView(view, R.id.step_stv, "field 'step_stv'", SuperTextView.class);
        view7f0904e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // sleep_stv is kept in view7f0904a8.
        view = Utils.findRequiredView(source, R.id.sleep_stv, "field 'sleep_stv' and method 'onViewClicked'");
        target.sleep_stv = Utils.castView(view, R.id.sleep_stv, "field 'sleep_stv'", SuperTextView.class);
        view7f0904a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // heartrate_stv is kept in view7f090293.
        view = Utils.findRequiredView(source, R.id.heartrate_stv, "field 'heartrate_stv' and method 'onViewClicked'");
        target.heartrate_stv = Utils.castView(view, R.id.heartrate_stv, "field 'heartrate_stv'", SuperTextView.class);
        view7f090293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // bloodpressure_stv is kept in view7f090157.
        view = Utils.findRequiredView(source, R.id.bloodpressure_stv, "field 'bloodpressure_stv' and method 'onViewClicked'");
        target.bloodpressure_stv = Utils.castView(view, R.id.bloodpressure_stv, "field 'bloodpressure_stv'", SuperTextView.class);
        view7f090157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // bloodOxygen_stv gets a field but no listener, so taps on it never reach onViewClicked,
        // unlike the other health rows.
        target.bloodOxygen_stv = Utils.findRequiredViewAsType(source, R.id.bloodOxygen_stv, "field 'bloodOxygen_stv'", SuperTextView.class);
        // temperature_stv is kept in view7f09050c.
        view = Utils.findRequiredView(source, R.id.temperature_stv, "field 'temperature_stv' and method 'onViewClicked'");
        target.temperature_stv = Utils.castView(view, R.id.temperature_stv, "field 'temperature_stv'", SuperTextView.class);
        view7f09050c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // respirationRate_stv, like bloodOxygen_stv, is field-only and not clickable through this
        // binding.
        target.respirationRate_stv = Utils.findRequiredViewAsType(source, R.id.respirationRate_stv, "field 'respirationRate_stv'", SuperTextView.class);
        // bottomSwitchImage is kept in view7f09015e.
        view = Utils.findRequiredView(source, R.id.bottomSwitchImage, "field 'bottomSwitchImage' and method 'onViewClicked'");
        target.bottomSwitchImage = Utils.castView(view, R.id.bottomSwitchImage, "field 'bottomSwitchImage'", ImageView.class);
        view7f09015e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // historyImage is kept in view7f090297.
        view = Utils.findRequiredView(source, R.id.historyImage, "field 'historyImage' and method 'onViewClicked'");
        target.historyImage = Utils.castView(view, R.id.historyImage, "field 'historyImage'", ImageView.class);
        view7f090297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // A whole ConstraintLayout is clickable here. It is cast for its field and kept in
        // view7f090031.
        view = Utils.findRequiredView(source, R.id.DeviceInfoConstraint, "field 'DeviceInfoConstraint' and method 'onViewClicked'");
        target.DeviceInfoConstraint = Utils.castView(view, R.id.DeviceInfoConstraint, "field 'DeviceInfoConstraint'", ConstraintLayout.class);
        view7f090031 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // bottomConstraintLayout only receives a field and has no listener.
        target.bottomConstraintLayout = Utils.findRequiredViewAsType(source, R.id.bottomConstraintLayout, "field 'bottomConstraintLayout'", ConstraintLayout.class);
        // location_iv, call_iv and chat_iv have no field on the fragment. Their views are held
        // here only to carry the listener, in view7f09034b, view7f090189 and view7f0901ab.
        view = Utils.findRequiredView(source, R.id.location_iv, "method 'onViewClicked'");
        view7f09034b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_iv, "method 'onViewClicked'");
        view7f090189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_iv, "method 'onViewClicked'");
        view7f0901ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LocationFragment target = this.target;
        // Rejects a second unbind, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields the constructor assigned, including the field-only views that
        // had no listener.
        target.call_linear = null;
        target.chat_linear = null;
        target.aMapView = null;
        target.nameTv = null;
        target.status_iv = null;
        target.electricity_iv = null;
        target.electricity_tv = null;
        target.locationTime_tv = null;
        target.address_tv = null;
        target.header_img = null;
        target.locationType_tv = null;
        target.location_linear = null;
        target.healthLayout = null;
        target.geofence_stv = null;
        target.step_stv = null;
        target.sleep_stv = null;
        target.heartrate_stv = null;
        target.bloodpressure_stv = null;
        target.bloodOxygen_stv = null;
        target.temperature_stv = null;
        target.respirationRate_stv = null;
        target.bottomSwitchImage = null;
        target.historyImage = null;
        target.DeviceInfoConstraint = null;
        target.bottomConstraintLayout = null;

        // Each listener is removed and its view reference dropped. The order differs from the
        // binding order but each pair is independent, so the result is the same.
        view7f090297.setOnClickListener(null);
        view7f090297 = null;
        view7f090288.setOnClickListener(null);
        view7f090288 = null;
        view7f09034b.setOnClickListener(null);
        view7f09034b = null;
        view7f090189.setOnClickListener(null);
        view7f090189 = null;
        view7f0901ab.setOnClickListener(null);
        view7f0901ab = null;
        view7f0904e6.setOnClickListener(null);
        view7f0904e6 = null;
        view7f090293.setOnClickListener(null);
        view7f090293 = null;
        view7f090157.setOnClickListener(null);
        view7f090157 = null;
        view7f09050c.setOnClickListener(null);
        view7f09050c = null;
        view7f0904a8.setOnClickListener(null);
        view7f0904a8 = null;
        view7f09015e.setOnClickListener(null);
        view7f09015e = null;
        view7f09027b.setOnClickListener(null);
        view7f09027b = null;
        view7f090031.setOnClickListener(null);
        view7f090031 = null;
    }
}

/*
 * Connects the views in FenceAddActivity's layout to the activity's fields, then releases them.
 * The two-argument constructor finds each view by id under the source view. It checks the view's
 * type and stores it on the target. A missing view or a wrong type throws at bind time. unbind
 * nulls the same seven fields and clears its own reference to the target.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ixsazo.safe360.R;

public class FenceAddActivity_ViewBinding implements Unbinder {
    private FenceAddActivity target;

    public FenceAddActivity_ViewBinding(FenceAddActivity target) {
        // With no source given, the activity window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public FenceAddActivity_ViewBinding(FenceAddActivity target, View source) {
        this.target = target;

        target.AddFenceFenceAddress = Utils.findRequiredViewAsType(source, R.id.AddFence_FenceAddress, "field 'AddFenceFenceAddress'", TextView.class);
        target.AddFenceFenceNameRelativeLayout = Utils.findRequiredViewAsType(source, R.id.AddFence_FenceName_RelativeLayout, "field 'AddFenceFenceNameRelativeLayout'", RelativeLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.amapView, "field 'mapView'", MapView.class);
        target.AddFenceLest = Utils.findRequiredViewAsType(source, R.id.AddFence_Lest, "field 'AddFenceLest'", TextView.class);
        target.AddFenceBig = Utils.findRequiredViewAsType(source, R.id.AddFence_Big, "field 'AddFenceBig'", TextView.class);
        target.CircleGreyImageView = Utils.findRequiredViewAsType(source, R.id.CircleGrey_ImageView, "field 'CircleGreyImageView'", ImageView.class);
        target.AddFenceSeekBar = Utils.findRequiredViewAsType(source, R.id.AddFence_SeekBar, "field 'AddFenceSeekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        FenceAddActivity target = this.target;
        // A binding can be cleared only once. A second unbind finds target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.AddFenceFenceAddress = null;
        target.AddFenceFenceNameRelativeLayout = null;
        target.mapView = null;
        target.AddFenceLest = null;
        target.AddFenceBig = null;
        target.CircleGreyImageView = null;
        target.AddFenceSeekBar = null;
    }
}

/*
 * Assigns DeviceListActivity's recyclerView, springView and addDeviceButton fields from its layout
 * by id, using the window's decor view as the search root in the one-argument constructor. No
 * listeners are set here, so unbind only nulls the three fields.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class DeviceListActivity_ViewBinding implements Unbinder {
    private DeviceListActivity target;

    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, if the id is missing or the view
        // has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
        target.addDeviceButton = Utils.findRequiredViewAsType(source, R.id.addDeviceButton, "field 'addDeviceButton'", SuperButton.class);
    }

    @Override
    public void unbind() {
        DeviceListActivity target = this.target;
        // After the first unbind, target is null, so a second call throws here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.springView = null;
        target.addDeviceButton = null;
    }
}

/*
 * Binds geofence rows and wires each row's switch to store the new state in the item and pass it
 * to FenceListActivity.geoFenceSwitch.
 */
package com.ixsazo.safe360.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.GeoFenceModel;
import com.ixsazo.safe360.ui.activity.FenceListActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * Geofence rows: name, address, radius and an on/off switch; flipping the switch saves the new
 * state through the activity.
 */
public class FenceListAdapter extends BaseQuickAdapter<GeoFenceModel> {
    private final FenceListActivity activity;

    public FenceListAdapter(int layoutResId, List<GeoFenceModel> data, FenceListActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GeoFenceModel item) {
        helper.setText(R.id.name_tv, item.name);
        helper.setText(R.id.address_tv, item.address);
        helper.setText(R.id.radius_tv, item.distance + "m");
        Switch statusSwitch = helper.getView(R.id.status_switch);
        // The old listener is detached before setChecked because a recycled view still carries the
        // previous row's listener. Without this, binding would fire it and save a change the user
        // never made, possibly to a different fence. A null status shows as off.
        statusSwitch.setOnCheckedChangeListener(null);
        statusSwitch.setChecked(item.status != null && item.status);
        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.status = isChecked;
                activity.geoFenceSwitch(item);
            }
        });
    }
}

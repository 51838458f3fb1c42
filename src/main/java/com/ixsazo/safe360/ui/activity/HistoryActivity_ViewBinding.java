/*
 * Copies four views (the map, the play check box and the two settings rows) from a HistoryActivity
 * layout into the activity's fields, and clears those fields on unbind. Each lookup uses Butter
 * Knife's findRequiredViewAsType, so a missing id or a wrong view type fails while binding.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ixsazo.safe360.R;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    public HistoryActivity_ViewBinding(HistoryActivity target) {
        // The views are looked up under the window's decor view, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.play_CheckBox = Utils.findRequiredViewAsType(source, R.id.play_CheckBox, "field 'play_CheckBox'", CheckBox.class);
        target.Date_Relative = Utils.findRequiredViewAsType(source, R.id.Date_Relative, "field 'Date_Relative'", RelativeLayout.class);
        target.Setting_Relative = Utils.findRequiredViewAsType(source, R.id.Setting_Relative, "field 'Setting_Relative'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        // A second unbind finds target already null and throws, so it may be called only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.play_CheckBox = null;
        target.Date_Relative = null;
        target.Setting_Relative = null;
    }
}

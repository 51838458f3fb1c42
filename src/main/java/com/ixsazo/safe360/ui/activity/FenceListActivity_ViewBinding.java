/*
 * Connects FenceListActivity's recycler view, refresh container, device-name label and add image
 * to its fields. The constructor looks each one up by id under the source view and checks its
 * type. A missing view or a wrong type throws. unbind nulls the same four fields and drops the
 * target, so a binding can be cleared only once.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class FenceListActivity_ViewBinding implements Unbinder {
    private FenceListActivity target;

    public FenceListActivity_ViewBinding(FenceListActivity target) {
        // With no source given, the lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FenceListActivity_ViewBinding(FenceListActivity target, View source) {
        this.target = target;

        target.FenceRecyclerView = Utils.findRequiredViewAsType(source, R.id.Fence_RecyclerView, "field 'FenceRecyclerView'", RecyclerView.class);
        target.FenceSpringView = Utils.findRequiredViewAsType(source, R.id.Fence_SpringView, "field 'FenceSpringView'", SpringView.class);
        target.deviceNameFence= Utils.findRequiredViewAsType(source, R.id.deviceNameFence, "field 'deviceNameFence'", TextView.class);
        target.addFenceImage= Utils.findRequiredViewAsType(source, R.id.addFenceImage, "field 'addFenceImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        FenceListActivity target = this.target;
        // A repeated unbind finds no target and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.FenceRecyclerView = null;
        target.FenceSpringView = null;
        target.deviceNameFence= null;
        target.addFenceImage= null;
    }
}

/*
 * Looks up FenceListFragment's four views by id under the given root, checks that each has the
 * expected type, and stores them in the fragment's fields. unbind nulls those same four fields.
 * The binding keeps its target only until the first unbind, and a second call throws because the
 * target is gone.
 */
package com.ixsazo.safe360.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class FenceListFragment_ViewBinding implements Unbinder {
  private FenceListFragment target;

  public FenceListFragment_ViewBinding(FenceListFragment target, View source) {
    this.target = target;

    target.FenceRecyclerView = Utils.findRequiredViewAsType(source, R.id.Fence_RecyclerView, "field 'FenceRecyclerView'", RecyclerView.class);
    target.FenceSpringView = Utils.findRequiredViewAsType(source, R.id.Fence_SpringView, "field 'FenceSpringView'", SpringView.class);
    target.deviceNameFence = Utils.findRequiredViewAsType(source, R.id.deviceNameFence, "field 'deviceNameFence'", TextView.class);
    target.addFenceImage = Utils.findRequiredViewAsType(source, R.id.addFenceImage, "field 'addFenceImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FenceListFragment target = this.target;
    // Fails fast if the bindings were already cleared, instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.FenceRecyclerView = null;
    target.FenceSpringView = null;
    target.deviceNameFence = null;
    target.addFenceImage = null;
  }
}

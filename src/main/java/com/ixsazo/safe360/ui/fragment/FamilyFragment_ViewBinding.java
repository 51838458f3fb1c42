/*
 * Attaches FamilyFragment's three view fields to the views with matching ids under the given root,
 * checking each view's type, and detaches them again in unbind.
 */
package com.ixsazo.safe360.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class FamilyFragment_ViewBinding implements Unbinder {
  private FamilyFragment target;

  public FamilyFragment_ViewBinding(FamilyFragment target, View source) {
    this.target = target;

    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyFragment target = this.target;
    // Each binding instance can be cleared once; a second unbind throws because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled.
    this.target = null;

    target.progressActivity = null;
    target.titleView = null;
    target.recyclerView = null;
  }
}

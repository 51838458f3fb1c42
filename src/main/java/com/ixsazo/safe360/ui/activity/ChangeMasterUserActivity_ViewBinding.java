/*
 * Binds the recycler view, refresh container and progress container of ChangeMasterUserActivity by
 * id, and clears them on unbind. The lookup fails at once if a view id is missing or the view has
 * another type.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class ChangeMasterUserActivity_ViewBinding implements Unbinder {
  private ChangeMasterUserActivity target;

  public ChangeMasterUserActivity_ViewBinding(ChangeMasterUserActivity target) {
    // Defaults the lookup root to the window's decor view, so binding must happen after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMasterUserActivity_ViewBinding(ChangeMasterUserActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    ChangeMasterUserActivity target = this.target;
    // Guards against a second unbind; the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.springView = null;
    target.progressActivity = null;
  }
}

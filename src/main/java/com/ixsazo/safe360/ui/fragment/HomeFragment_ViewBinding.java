/*
 * Looks up HomeFragment's progress view and page container by id, with type checks, and assigns
 * them to the fragment. unbind nulls both fields. A second unbind on the same instance throws
 * because the target was already cleared.
 */
package com.ixsazo.safe360.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    target.main_page_container = Utils.findRequiredViewAsType(source, R.id.main_page_container, "field 'main_page_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressActivity = null;
    target.main_page_container = null;
  }
}

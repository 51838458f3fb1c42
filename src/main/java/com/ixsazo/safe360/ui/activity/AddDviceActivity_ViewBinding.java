/*
 * Assigns AddDviceActivity's tab strip and ViewPager from a root view and releases them in unbind,
 * which throws if called twice.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.SmartTabLayout;

public class AddDviceActivity_ViewBinding implements Unbinder {
  private AddDviceActivity target;

  public AddDviceActivity_ViewBinding(AddDviceActivity target) {
    // Binds against the decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public AddDviceActivity_ViewBinding(AddDviceActivity target, View source) {
    this.target = target;

    target.smartTab = Utils.findRequiredViewAsType(source, R.id.smartTab, "field 'smartTab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AddDviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTab = null;
    target.viewpager = null;
  }
}

/*
 * Connects SportListActivity's three view fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws an exception naming the field when a view is missing or has
 * another type.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.NoSlidingViewPager;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.SmartTabLayout;

public class SportListActivity_ViewBinding implements Unbinder {
  private SportListActivity target;

  public SportListActivity_ViewBinding(SportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportListActivity_ViewBinding(SportListActivity target, View source) {
    this.target = target;

    target.smartTab = Utils.findRequiredViewAsType(source, R.id.smartTab, "field 'smartTab'", SmartTabLayout.class);
    target.nullViewpager = Utils.findRequiredViewAsType(source, R.id.nullViewpager, "field 'nullViewpager'", ViewPager.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoSlidingViewPager.class);
  }

  @Override
  public void unbind() {
    SportListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTab = null;
    target.nullViewpager = null;
    target.viewPager = null;
  }
}

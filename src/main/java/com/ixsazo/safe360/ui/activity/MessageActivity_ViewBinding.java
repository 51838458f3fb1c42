/*
 * Fills MessageActivity's tab strip and its two pager fields from the layout, and nulls them again
 * in unbind. No click handlers are bound; the activity attaches its own listeners. A missing id or
 * a wrong view type makes the constructor throw. unbind may run only once, because target is null
 * afterwards and a second call throws.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.NoSlidingViewPager;
import com.xiaochao.lcrapiddeveloplibrary.SmartTab.SmartTabLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // The window's decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.smartTab = Utils.findRequiredViewAsType(source, R.id.smartTab, "field 'smartTab'", SmartTabLayout.class);
    target.nullViewpager = Utils.findRequiredViewAsType(source, R.id.nullViewpager, "field 'nullViewpager'", ViewPager.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoSlidingViewPager.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTab = null;
    target.nullViewpager = null;
    target.viewPager = null;
  }
}

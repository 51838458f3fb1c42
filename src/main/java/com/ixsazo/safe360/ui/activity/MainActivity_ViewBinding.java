/*
 * Connects a MainActivity's layout to its fields and its click handling. The constructor looks up
 * each required view by id and stores it in the activity's field. For the ten clickable views it
 * also keeps the view here and attaches a debouncing listener that forwards to
 * target.onViewClicked. unbind() reverses all of that by nulling the activity's fields and
 * detaching every listener. It may run only once, because it clears target first. The one-argument
 * constructor searches the activity's whole decor view, and the two-argument one accepts any root
 * that contains these ids.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.CircleImageView;
import com.ixsazo.safe360.view.NoSlidingViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null marks the binding as released, so a second
   * unbind throws.
   */
  private MainActivity target;

  /**
   * These view fields exist only so that unbind can remove their listeners. menu_tv, menu_head_ll
   * and the drawer items have no field on the activity, so this binding holds the only reference
   * to them.
   */
  private View menuTvView;
  private View loginTvView;
  private View menuHeadLlView;
  private View personalStvView;
  private View deviceStvView;
  private View messageStvView;
  private View notifyStvView;
  private View qrcodeStvView;
  private View trackingStvView;
  private View aboutStvView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view covers the whole window, including the drawer's contents. The activity's
    // content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
    // class. The quoted text names the field in that error message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.mainTopRelative = Utils.findRequiredViewAsType(source, R.id.mainTopRelative, "field 'mainTopRelative'", RelativeLayout.class);
    target.main_tab_rg = Utils.findRequiredViewAsType(source, R.id.main_tab_rg, "field 'main_tab_rg'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoSlidingViewPager.class);
    target.tips_rl = Utils.findRequiredViewAsType(source, R.id.tips_rl, "field 'tips_rl'", RelativeLayout.class);
    target.constainer_tips = Utils.findRequiredViewAsType(source, R.id.constainer_tips, "field 'constainer_tips'", LinearLayout.class);
    target.tips_cancel_iv = Utils.findRequiredViewAsType(source, R.id.tips_cancel_iv, "field 'tips_cancel_iv'", ImageView.class);
    target.menu_head_img = Utils.findRequiredViewAsType(source, R.id.menu_head_img, "field 'menu_head_img'", CircleImageView.class);
    target.menu_name_tv = Utils.findRequiredViewAsType(source, R.id.menu_name_tv, "field 'menu_name_tv'", TextView.class);
    // The local variable view is reused for every clickable view in turn. It must be copied into
    // its own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.menu_tv, "method 'onViewClicked'");
    menuTvView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // triggers one action. All ten listeners call the same onViewClicked, which must tell the
    // sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login_tv is both a field and a click source. The found view is cast for the activity's field
    // and also kept in loginTvView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'login_tv' and method 'onViewClicked'");
    target.login_tv = Utils.castView(view, R.id.login_tv, "field 'login_tv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_head_ll, "method 'onViewClicked'");
    menuHeadLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_stv, "method 'onViewClicked'");
    personalStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_stv, "method 'onViewClicked'");
    deviceStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_stv, "method 'onViewClicked'");
    messageStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_stv, "method 'onViewClicked'");
    notifyStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_stv, "method 'onViewClicked'");
    qrcodeStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tracking_stv, "method 'onViewClicked'");
    trackingStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_stv, "method 'onViewClicked'");
    aboutStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // After the first unbind target is null, so this check turns a repeated unbind into an
    // exception instead of a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields the constructor assigned are cleared. The login_tv view itself stays
    // reachable through loginTvView until its listener is removed below.
    target.drawerLayout = null;
    target.mainTopRelative = null;
    target.main_tab_rg = null;
    target.login_tv = null;
    target.viewPager = null;
    target.tips_rl = null;
    target.constainer_tips = null;
    target.tips_cancel_iv = null;
    target.menu_head_img = null;
    target.menu_name_tv = null;

    // Detaching each listener drops the anonymous class's reference to the activity, so a view
    // that outlives the binding no longer reaches it.
    menuTvView.setOnClickListener(null);
    menuTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    menuHeadLlView.setOnClickListener(null);
    menuHeadLlView = null;
    personalStvView.setOnClickListener(null);
    personalStvView = null;
    deviceStvView.setOnClickListener(null);
    deviceStvView = null;
    messageStvView.setOnClickListener(null);
    messageStvView = null;
    notifyStvView.setOnClickListener(null);
    notifyStvView = null;
    qrcodeStvView.setOnClickListener(null);
    qrcodeStvView = null;
    trackingStvView.setOnClickListener(null);
    trackingStvView = null;
    aboutStvView.setOnClickListener(null);
    aboutStvView = null;
  }
}

/*
 * Binds the personal-info screen's views to fields of a PersonalInfoActivity, routes clicks on
 * five views to its single onViewClicked handler, and undoes all of that in unbind. The
 * constructor looks up each id in the given root view. It casts the four typed views into the
 * activity's fields, keeps its own reference to every clickable view, and installs a debouncing
 * listener on each. unbind clears the fields, and it removes the listeners through those kept
 * references. The activity's layout must already be in place when the constructor runs, and unbind
 * works only once.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.CircleImageView;
import com.ixsazo.safe360.view.SuperTextView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * These references let unbind detach listeners even from views the activity has no field for,
   * such as the switching-user row and the head layout.
   */
  private View nickNameStvView;
  private View emailStvView;
  private View phoneNumberStvView;
  private View switchingUserStvView;
  private View headRlView;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the id is missing or the view is not a
    // CircleImageView.
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.nickName_stv, "field 'nickNameStv' and method 'onViewClicked'");
    target.nickNameStv = Utils.castView(view, R.id.nickName_stv, "field 'nickNameStv'", SuperTextView.class);
    nickNameStvView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share one handler, and the activity tells them apart by the view passed
        // in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_stv, "field 'emailStv' and method 'onViewClicked'");
    target.emailStv = Utils.castView(view, R.id.email_stv, "field 'emailStv'", SuperTextView.class);
    emailStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number_stv, "field 'phoneNumberStv' and method 'onViewClicked'");
    target.phoneNumberStv = Utils.castView(view, R.id.phone_number_stv, "field 'phoneNumberStv'", SuperTextView.class);
    phoneNumberStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only a click target; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.switching_user_stv, "method 'onViewClicked'");
    switchingUserStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_rl, "method 'onViewClicked'");
    headRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the activity's fields are nulled.
    this.target = null;

    target.headerImg = null;
    target.nickNameStv = null;
    target.emailStv = null;
    target.phoneNumberStv = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    nickNameStvView.setOnClickListener(null);
    nickNameStvView = null;
    emailStvView.setOnClickListener(null);
    emailStvView = null;
    phoneNumberStvView.setOnClickListener(null);
    phoneNumberStvView = null;
    switchingUserStvView.setOnClickListener(null);
    switchingUserStvView = null;
    headRlView.setOnClickListener(null);
    headRlView = null;
  }
}

/*
 * Looks up HomeChatActivity's views by id under a given root, stores them in the activity's
 * fields, and sends taps on the left image, right image and delete button to the activity's single
 * onViewClicked. The three clickable views are also kept here, so unbind can detach their
 * listeners after it clears the activity's fields. unbind can run only once.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.view.AudioRecorderButton;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class HomeChatActivity_ViewBinding implements Unbinder {
  private HomeChatActivity target;

  /**
   * Kept only so unbind can still reach these views after the activity's fields are nulled.
   */
  private View homeChatLeftImgView;
  private View homeChatRightImgView;
  private View homeChatDeleteButtonView;

  public HomeChatActivity_ViewBinding(HomeChatActivity target) {
    // The window's decor view is the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public HomeChatActivity_ViewBinding(final HomeChatActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, and the quoted text names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    view = Utils.findRequiredView(source, R.id.home_chat_left_img, "field 'homeChatLeftImg' and method 'onViewClicked'");
    target.homeChatLeftImg = Utils.castView(view, R.id.home_chat_left_img, "field 'homeChatLeftImg'", ImageView.class);
    homeChatLeftImgView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has run
    // again after an earlier one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_chat_right_img, "field 'homeChatRightImg' and method 'onViewClicked'");
    target.homeChatRightImg = Utils.castView(view, R.id.home_chat_right_img, "field 'homeChatRightImg'", ImageView.class);
    homeChatRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeChatTextEdt = Utils.findRequiredViewAsType(source, R.id.home_chat_text_edt, "field 'homeChatTextEdt'", EditText.class);
    target.homeChatRecorderButton = Utils.findRequiredViewAsType(source, R.id.home_chat_recorder_button, "field 'homeChatRecorderButton'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.home_chat_delete_button, "field 'homeChatDeleteButton' and method 'onViewClicked'");
    target.homeChatDeleteButton = Utils.castView(view, R.id.home_chat_delete_button, "field 'homeChatDeleteButton'", Button.class);
    homeChatDeleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeChatActivity target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches any later call.
    this.target = null;

    target.recyclerView = null;
    target.springView = null;
    target.homeChatLeftImg = null;
    target.homeChatRightImg = null;
    target.homeChatTextEdt = null;
    target.homeChatRecorderButton = null;
    target.homeChatDeleteButton = null;

    // Removing the listeners drops the anonymous classes, which capture target.
    homeChatLeftImgView.setOnClickListener(null);
    homeChatLeftImgView = null;
    homeChatRightImgView.setOnClickListener(null);
    homeChatRightImgView = null;
    homeChatDeleteButtonView.setOnClickListener(null);
    homeChatDeleteButtonView = null;
  }
}

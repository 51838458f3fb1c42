/*
 * Connects CircleListFragment's bound fields to views found under the fragment's root view, and
 * routes clicks on the four create and join buttons to onViewClicked. The constructor does all the
 * lookups. unbind reverses them, setting the fields to null and removing the click listeners, and
 * may be called only once.
 */
package com.ixsazo.safe360.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class CircleListFragment_ViewBinding implements Unbinder {
  private CircleListFragment target;

  /**
   * These button references are kept only so unbind can remove their click listeners.
   */
  private View createSbtNullView;
  private View createSbtView;
  private View joinSbtNullView;
  private View joinSbtView;

  public CircleListFragment_ViewBinding(final CircleListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    target.functionLayout = Utils.findRequiredViewAsType(source, R.id.functionLayout, "field 'functionLayout'", LinearLayout.class);
    target.functionNullLayout = Utils.findRequiredViewAsType(source, R.id.functionNullLayout, "field 'functionNullLayout'", LinearLayout.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.createSbtNull, "method 'onViewClicked'");
    createSbtNullView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not launch
    // the target activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.createSbt, "method 'onViewClicked'");
    createSbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinSbtNull, "method 'onViewClicked'");
    joinSbtNullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinSbt, "method 'onViewClicked'");
    joinSbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CircleListFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null is what makes the fragment's springView null check matter:
    // callbacks that arrive after unbind find no views.
    target.progressActivity = null;
    target.functionLayout = null;
    target.functionNullLayout = null;
    target.springView = null;
    target.expandableListView = null;

    // Removing the listeners stops the buttons from keeping this binding, and through it the
    // fragment, reachable.
    createSbtNullView.setOnClickListener(null);
    createSbtNullView = null;
    createSbtView.setOnClickListener(null);
    createSbtView = null;
    joinSbtNullView.setOnClickListener(null);
    joinSbtNullView = null;
    joinSbtView.setOnClickListener(null);
    joinSbtView = null;
  }
}

/*
 * Wires the scan_btn view in ScanFragment's layout to its onViewClicked method through a
 * debouncing click listener, and removes that listener on unbind.
 */
package com.ixsazo.safe360.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  private View view7f09047b;

  public ScanFragment_ViewBinding(final ScanFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onViewClicked'");
    // The view is kept in a field so that unbind can detach the listener later.
    view7f09047b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09047b.setOnClickListener(null);
    view7f09047b = null;
  }
}

/*
 * Binds the camera screen's views to fields of a CameraActivity and clears them again, following
 * the Butter Knife Unbinder pattern. The constructor looks up each view by id under a source view
 * and fails if one is missing or has the wrong type. unbind nulls the same six fields.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.mTextureView, "field 'mTextureView'", TextureView.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancelText, "field 'cancelText'", TextView.class);
    target.lightSwitchImage = Utils.findRequiredViewAsType(source, R.id.lightSwitchImage, "field 'lightSwitchImage'", ImageView.class);
    target.photographImage = Utils.findRequiredViewAsType(source, R.id.photographImage, "field 'photographImage'", ImageView.class);
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.photoImage, "field 'photoImage'", ImageView.class);
    target.cameraSwitchImage = Utils.findRequiredViewAsType(source, R.id.cameraSwitchImage, "field 'cameraSwitchImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.cancelText = null;
    target.lightSwitchImage = null;
    target.photographImage = null;
    target.photoImage = null;
    target.cameraSwitchImage = null;
  }
}

/*
 * Callback receiving the new photo as a Drawable.
 */
package com.lenovo.lsf.lenovoid;

import android.graphics.drawable.Drawable;

public interface OnPhotoCallBackListener {

    void onPhotoChanged(Drawable photo);
}

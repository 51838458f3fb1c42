/*
 * Sets the avatar view of the activity held by an AvatarLoadRunnable to a CircleImageDrawable
 * wrapping the given bitmap. Android only allows view updates on the UI thread, so this runnable
 * must be posted there.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Bitmap;

import com.lenovo.lsf.lenovoid.ui.widget.CircleImageDrawable;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;

class AvatarImageRunnable implements Runnable {

    final Bitmap bitmap;

    final AvatarLoadRunnable loadRunnable;

    AvatarImageRunnable(AvatarLoadRunnable avatarLoadRunnable, Bitmap bitmap2) {
        this.loadRunnable = avatarLoadRunnable;
        this.bitmap = bitmap2;
    }

    @Override
    public void run() {
        // The drawable's second argument is 80.0f converted by CountryCodeUtil.dip2px, with the
        // activity as context.
        this.loadRunnable.activity.avatarView.setImageDrawable(
                new CircleImageDrawable(this.bitmap, CountryCodeUtil.dip2px(
                        this.loadRunnable.activity, 80.0f)));
    }
}

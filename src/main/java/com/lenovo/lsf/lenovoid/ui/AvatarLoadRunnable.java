/*
 * Loads the bitmap at the activity's avatarUrl with CountryCodeUtil.loadBitmap and, when one comes
 * back, posts AvatarImageRunnable to the UI thread to show it; a null bitmap is dropped.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Bitmap;

import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;

class AvatarLoadRunnable implements Runnable {
    final AccountInfoActivity activity;

    AvatarLoadRunnable(AccountInfoActivity activity) {
        this.activity = activity;
    }

    public void run()
    {
        AccountInfoActivity accountinfoactivity = activity;
        final Bitmap bitmap = CountryCodeUtil.loadBitmap(accountinfoactivity, accountinfoactivity.avatarUrl);
        if (bitmap != null)
        {
            activity.runOnUiThread(new AvatarImageRunnable(this, bitmap));
        }
    }
}

/*
 * Shows the activity's portrait drawable in its portrait view; AccountPhotoSaveRunnable posts it
 * to the UI thread.
 */
package com.lenovo.lsf.lenovoid.ui;

class PhotoUpdateRunnable implements Runnable {
    final AccountPhotoSaveRunnable holder;

    PhotoUpdateRunnable(AccountPhotoSaveRunnable aph) {
        holder = aph;
    }

    @Override
    public void run() {
        holder.owner.activity.portraitView.setImageDrawable(holder.owner.activity.portraitDrawable);
    }
}

/*
 * Saves a newly uploaded portrait and spreads the change. It writes the image for the current
 * account, records the version from the server result and tells any session-wide photo listener,
 * then hands the on-screen refresh to the UI thread through PhotoUpdateRunnable.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.LenovoIdSession;
import com.lenovo.lsf.lenovoid.api.AvatarResult;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;

class AccountPhotoSaveRunnable implements Runnable {
    final PortraitUploadTask owner;
    final AvatarResult result;

    AccountPhotoSaveRunnable(PortraitUploadTask owner, AvatarResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // With no drawable there is nothing to save, so the stored version and the listener are
        // left untouched.
        if (owner.activity.portraitDrawable == null) {
            return;
        }
        CountryCodeUtil.savePortrait(owner.activity, owner.activity.portraitDrawable.getContent(),
                owner.activity.accountName);
        owner.activity.preferenceStore.putString(owner.activity, "protrait_version", result.getVersion());
        if (LenovoIdSession.getInstance().photoCallBackListener != null) {
            LenovoIdSession.getInstance().photoCallBackListener.onPhotoChanged(owner.activity.portraitDrawable);
        }
        // The view is changed on the UI thread, hence the posted runnable rather than a direct
        // call.
        owner.activity.runOnUiThread(new PhotoUpdateRunnable(this));
    }
}

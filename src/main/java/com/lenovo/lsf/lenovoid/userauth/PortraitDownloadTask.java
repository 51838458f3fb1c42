/*
 * A Runnable that calls NormalSingleUserAuthHelper.cachePortrait with the context and user name
 * fixed when it was built, for whatever thread or executor runs it.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

/**
 * Refreshes the cached portrait of a user who has just signed in.
 */
class PortraitDownloadTask implements Runnable {

    private final Context context;
    private final String userName;

    PortraitDownloadTask(Context context, String userName) {
        this.context = context;
        this.userName = userName;
    }

    @Override
    public void run() {
        NormalSingleUserAuthHelper.cachePortrait(context, userName);
    }
}

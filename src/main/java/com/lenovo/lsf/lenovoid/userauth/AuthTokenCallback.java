/*
 * Handles the answer to a token request made without an activity. It starts any login screen the
 * account manager returned, then always hands the same future to UserAuthHelper.parseBundleResult
 * for the thread's listener.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Intent;
import android.os.Bundle;

/**
 * Result of a token request made without an activity: when the authenticator answers with a
 * login screen, that screen is started (the listener then hears of a failure and must ask again
 * after the login, as UserAuthHelper.getStData2 does).
 */
class AuthTokenCallback implements AccountManagerCallback<Bundle> {

    private final SingleUserAuthThread thread;

    AuthTokenCallback(SingleUserAuthThread thread) {
        this.thread = thread;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            // getResult would block on an unfinished future and throw on a cancelled one, so the
            // screen is only looked for in a finished, live answer.
            if (future.isDone() && !future.isCancelled()) {
                Intent intent = future.getResult().getParcelable(AccountManager.KEY_INTENT);
                if (intent != null) {
                    // The context need not be an activity, and starting an activity from a
                    // non-activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    thread.context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // parseBundleResult reports the failure
        }
        // This runs whether a screen was started, none was present or getResult threw, so the
        // listener always gets an outcome.
        UserAuthHelper.parseBundleResult(future, thread.listener, thread.authTokenType, thread.context);
    }
}

/*
 * Forwards the outcome of an account-manager token request to the listener kept by the
 * SingleUserAuthThread that made the request.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

/**
 * Result of a token request made with an activity (the account manager showed any login screen
 * itself): handed to the thread's listener.
 */
class ActivityAuthTokenCallback implements AccountManagerCallback<Bundle> {

    private final SingleUserAuthThread thread;

    ActivityAuthTokenCallback(SingleUserAuthThread thread) {
        this.thread = thread;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        // All reading of the future, including any failure, is left to
        // UserAuthHelper.parseBundleResult, using the thread's listener, token type and context.
        UserAuthHelper.parseBundleResult(future, thread.listener, thread.authTokenType, thread.context);
    }
}

/*
 * Account-manager callback for removing an account. It never reads the future, so neither a result
 * nor a failure of the removal is seen here.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

import com.lenovo.lsf.lenovoid.utility.LogUtil2;

/**
 * Nothing waits for the removal of a system account; its end is only logged.
 */
class RemoveAccountCallback implements AccountManagerCallback<Boolean> {

    @Override
    public void run(AccountManagerFuture<Boolean> future) {
        LogUtil2.info("NormalSingleUserAuthHelper", "removeLenovoAccount done");
    }
}

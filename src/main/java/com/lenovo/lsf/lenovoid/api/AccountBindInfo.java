/*
 * Adds only getAccount, which returns the same value as getAccountName.
 */
package com.lenovo.lsf.lenovoid.api;

public class AccountBindInfo extends AccountInfo {

    public AccountBindInfo(String accountName, String state) {
        super(accountName, state);
    }

    public String getAccount() {
        return getAccountName();
    }
}

/*
 * An immutable pair of account name and binding state, both fixed in the constructor; nothing
 * checks them for null or checks the state's format.
 */
package com.lenovo.lsf.lenovoid.api;

/**
 * The account bound to a Lenovo ID (a phone to a mail account or the other way round); state "1"
 * means the binding is confirmed.
 */
public class AccountInfo {

    private final String accountName;
    private final String state;

    public AccountInfo(String accountName, String state) {
        this.accountName = accountName;
        this.state = state;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getState() {
        return state;
    }
}

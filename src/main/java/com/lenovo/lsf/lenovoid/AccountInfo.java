/*
 * A mutable holder for account details handed to the host app. Every field starts as null or false
 * and changes only through its own setter, with no checks on the values stored. Unlike
 * api.AccountInfo, it is built empty and filled field by field, so a reader may see any mix of set
 * and unset fields.
 */
package com.lenovo.lsf.lenovoid;

/**
 * Account details returned to the host app; errorMessage holds a "USS-" code on failure.
 */
public class AccountInfo {

    private String errorMessage;
    private boolean verified;
    private boolean binded;
    private String phoneNumber;
    private String userId;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isBinded() {
        return binded;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Replacement of com.lenovo.baselibrary (the sign-in SDK's HTTP/preferences helpers), which is not
 * served by any public repository. Written from the SDK's calls: only the members it uses.
 */
package com.lenovo.baselibrary;

public class OkHttpException extends Exception {

    // HTTP status, or -1 when no answer arrived
    private final int errorCode;
    private final String errorMessage;

    public OkHttpException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

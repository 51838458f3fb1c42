/*
 * Keeps one process-wide pair of values, the last error code and its text, and maps an error code
 * to a localized string resource. record works out the text from the code through getMessage,
 * while saveError stores text the caller gives. Either call overwrites both fields, and nothing
 * here clears them.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

/**
 * Keeps the SDK's last error and finds the message of an error code.
 */
public class ErrorMessageResolver {

    private static final ErrorMessageResolver instance = new ErrorMessageResolver();

    private String lastError;
    private String lastErrorString;

    public static ErrorMessageResolver getInstance() {
        return instance;
    }

    public String getLastError() {
        return lastError;
    }

    public String getLastErrorString() {
        return lastErrorString;
    }

    /**
     * The message of a code given without its "USS-" part (e.g. "0104"), from the string
     * "com_lenovo_lsf_error_uss_0104"; the code itself when there is no such string.
     */
    public String getMessage(Context context, String code) {
        // The code is lowercased before it is joined to the name, so "AB12" looks up
        // com_lenovo_lsf_error_uss_ab12; a null code throws NullPointerException here.
        String message = ResourceUtil.getResString(context, "string", "com_lenovo_lsf_error_uss_" + code.toLowerCase());
        return message != null ? message : code;
    }

    public void record(String code, Context context) {
        lastError = code;
        lastErrorString = getMessage(context, code);
    }

    public void saveError(String code, String message) {
        lastError = code;
        lastErrorString = message;
    }
}

/*
 * Wraps an error message; create returns the shared UNKNOWN instance for a null or empty message,
 * whose message is a fixed text.
 */
package com.lenovo.lsf.lenovoid.api;

import android.text.TextUtils;

public class ErrorInfo {

	public final static ErrorInfo UNKNOWN = new UnknownErrorInfo("");

	private String message;

	public String getMessage() {
		return message;
	}

	ErrorInfo(String message) {
		this.message = message;
	}

	public static ErrorInfo create(String message) {
		if (TextUtils.isEmpty(message)) {
			return UNKNOWN;
		}
		return new ErrorInfo(message);
	}
}

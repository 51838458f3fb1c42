/*
 * ErrorInfo whose getMessage always returns a fixed text and ignores the constructor argument.
 */
package com.lenovo.lsf.lenovoid.api;

final class UnknownErrorInfo extends ErrorInfo {
	UnknownErrorInfo(String id) {
        super(id);
    }

    @Override
    public String getMessage() {
        return "未知异常";
    }
}

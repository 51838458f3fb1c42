/*
 * A mutable holder filled by ServerApi.getAvatarInfo: either the error code is set and url and
 * version stay null, or url and version are set from the answer. getError and getErrorCode read
 * the same field, as do getUrl and getAvatarUrl.
 */
package com.lenovo.lsf.lenovoid.api;

/**
 * Portrait of an account: its URL and version, or an error code.
 */
public class AvatarResult {

    private String errorCode;
    private String url;
    private String version;

    public String getError() {
        return errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getUrl() {
        return url;
    }

    public String getAvatarUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

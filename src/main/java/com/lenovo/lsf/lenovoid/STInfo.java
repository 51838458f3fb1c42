/*
 * A mutable result of one ST request, filled through setters; the boolean flag decides which of
 * the other fields a reader uses.
 */
package com.lenovo.lsf.lenovoid;

/**
 * Result of an ST request: on success the ST and its time to live, otherwise the error code.
 */
public class STInfo {

    /**
     * When true, st and stTTL hold the answer; SimpleAuthenAdapter reads this flag to choose
     * between getSt and getErrorCode.
     */
    private boolean stinfo;
    private String st;
    /**
     * The TTL is kept as text and never parsed here.
     */
    private String stTTL;
    private String errorCode;

    public boolean isStinfo() {
        return stinfo;
    }

    public void setStinfo(boolean stinfo) {
        this.stinfo = stinfo;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getStTTL() {
        return stTTL;
    }

    public void setStTTL(String stTTL) {
        this.stTTL = stTTL;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}

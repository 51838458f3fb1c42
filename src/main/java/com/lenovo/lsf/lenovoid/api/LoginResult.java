/*
 * A contract of two getters; implementations decide where both values come from.
 */
package com.lenovo.lsf.lenovoid.api;

/**
 * What a password login returns: the TGT (or an error code) and the account name.
 */
public interface LoginResult {

    String getAccessToken();

    String getUserId();
}

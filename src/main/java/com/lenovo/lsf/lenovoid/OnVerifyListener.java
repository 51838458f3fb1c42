/*
 * Callback receiving a verification result as one string.
 */
package com.lenovo.lsf.lenovoid;

public interface OnVerifyListener {

    void OnVerify(String result);
}

/*
 * Callback receiving one STInfo; SimpleAuthenAdapter implements it.
 */
package com.lenovo.lsf.lenovoid;

public interface OnSTInfoListener {

    void onFinished(STInfo stInfo);
}

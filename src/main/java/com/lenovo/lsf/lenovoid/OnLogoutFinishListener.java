/*
 * A single callback with no arguments, for the end of a logout.
 */
package com.lenovo.lsf.lenovoid;

public interface OnLogoutFinishListener {

    void onLogoutFinish();
}

/*
 * A single callback with no arguments, for the end of initialization.
 */
package com.lenovo.lsf.lenovoid;

public interface OnInitFinishListener {

    void onInitFinish();
}

/*
 * Callback receiving one UkiInfo profile result.
 */
package com.lenovo.lsf.lenovoid;

public interface OnUkiInfoListener {

    void onResult(UkiInfo ukiInfo);
}

/*
 * Callback receiving the new nickname as one string.
 */
package com.lenovo.lsf.lenovoid;

public interface OnNickNameCallBackListener {

    void onNickNameChanged(String nickName);
}

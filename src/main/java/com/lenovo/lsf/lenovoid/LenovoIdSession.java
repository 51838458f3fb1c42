/*
 * A holder shared by the whole process, created lazily under the class lock on the first
 * getInstance call. Its four listener fields are public and unsynchronized, so each assignment
 * replaces the previous listener for every screen.
 */
package com.lenovo.lsf.lenovoid;

/**
 * Listeners the host app hands to the SDK, kept for the screens that call them back.
 */
public class LenovoIdSession {

    private static LenovoIdSession instance;

    public OnThirdLoginListener thirdLoginListener;
    public OnVerifyListener verifyListener;
    public OnNickNameCallBackListener nickNameCallBackListener;
    public OnPhotoCallBackListener photoCallBackListener;

    private LenovoIdSession() {
    }

    public static synchronized LenovoIdSession getInstance() {
        if (instance == null) {
            instance = new LenovoIdSession();
        }
        return instance;
    }
}

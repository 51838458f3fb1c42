/*
 * Two separate chains: the result names run from onResult down to the empty onCodeEntered, and the
 * cancel names run from onCancel down to the empty onClose. Overriding one link catches calls to
 * that name and to every earlier name in its chain. ImgDialogUtils only calls onResult and
 * onCancel, so overriding any link of a chain still receives that chain's events.
 */
package com.lenovo.lsf.lenovoid.utility;

/**
 * Told the answer of an ImgDialogUtils image captcha (the typed code and the captcha key), or
 * that the dialog was closed. Implementers use several names for the two events, so each name
 * has a default handing on to the next.
 */
public interface ResultCallback {

    default void onResult(String captchaCode, String captchaKey) {
        onSuccess(captchaCode, captchaKey);
    }

    default void onSuccess(String captchaCode, String captchaKey) {
        onCaptchaResult(captchaCode, captchaKey);
    }

    default void onCaptchaResult(String captchaCode, String captchaKey) {
        onCodeEntered(captchaCode, captchaKey);
    }

    default void onCodeEntered(String captchaCode, String captchaKey) {
    }

    default void onCancel() {
        onRetry();
    }

    default void onRetry() {
        onFailure();
    }

    default void onFailure() {
        onCaptchaCancel();
    }

    default void onCaptchaCancel() {
        onClose();
    }

    default void onClose() {
    }
}

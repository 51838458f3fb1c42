/*
 * Declares the code-entry callback as a chain of default methods, each passing its arguments to
 * the next, from onInput through to onCodeComplete, which does nothing.
 */
package com.lenovo.lsf.lenovoid.ui.widget;

/**
 * Told by VerificationView of each change of the typed code; complete is true once every cell is
 * filled. Listeners override the one name they use; the defaults hand the call down the chain, so
 * whichever one is overridden gets it.
 */
public interface CaptchaInputListener {

    /**
     * VerificationView calls only onInput. A listener that overrides onCodeEntered gets the call
     * after onInput, onCodeChanged, onCaptchaInput and onCodeInput pass it on. Overriding a method
     * earlier in the chain stops the later ones from being called, and overriding none turns every
     * call into a no-op.
     */
    default void onInput(String code, boolean complete) {
        onCodeChanged(code, complete);
    }

    default void onCodeChanged(String code, boolean complete) {
        onCaptchaInput(code, complete);
    }

    default void onCaptchaInput(String code, boolean complete) {
        onCodeInput(code, complete);
    }

    default void onCodeInput(String code, boolean complete) {
        onCodeEntered(code, complete);
    }

    default void onCodeEntered(String code, boolean complete) {
        onCodeComplete(code, complete);
    }

    default void onCodeComplete(String code, boolean complete) {
    }
}

/*
 * A call to any method runs down the chain to onCountDownFinished, which does nothing by default.
 * An implementer that overrides one link catches calls made to that name and to every name before
 * it in the chain, but not calls made to names after it.
 */
package com.lenovo.lsf.lenovoid.utility;

/**
 * Told when a CountDownHelper has run out, so the screen may offer to send the code again.
 * Implementers use several names, so each has a default handing on to the next.
 */
public interface ResendStateListener {

    default void updateResendLabels(boolean finished) {
        updateResendText(finished);
    }

    default void updateResendText(boolean finished) {
        updateCodeLabels(finished);
    }

    default void updateCodeLabels(boolean finished) {
        updateSendHints(finished);
    }

    default void updateSendHints(boolean finished) {
        onCountDownStateChanged(finished);
    }

    default void onCountDownStateChanged(boolean finished) {
        onCountDownFinished(finished);
    }

    default void onCountDownFinished(boolean finished) {
    }
}

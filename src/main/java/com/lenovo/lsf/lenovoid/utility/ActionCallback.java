/*
 * Default chain: onConfirm falls back to onSuccess and onCancel falls back to onFail, so an
 * implementer overrides whichever pair it uses; any event left unoverridden does nothing.
 */
package com.lenovo.lsf.lenovoid.utility;

/**
 * Button events of a DialogUtil2 dialog: onConfirm for the positive button, onCancel for the
 * negative one, onNeutral for the neutral one, onDismiss when it is closed without a button.
 * Implementers name the outcomes differently, so each has a default.
 */
public interface ActionCallback {

    default void onConfirm() {
        onSuccess();
    }

    default void onCancel() {
        onFail();
    }

    default void onDismiss() {
    }

    default void onNeutral() {
    }

    default void onSuccess() {
    }

    default void onFail() {
    }
}

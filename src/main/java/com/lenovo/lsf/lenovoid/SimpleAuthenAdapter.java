/*
 * Adapts the OnSTInfoListener callback to OnAuthenListener by reducing an STInfo to a flag and one
 * string.
 */
package com.lenovo.lsf.lenovoid;

/**
 * Hands an ST result to an OnAuthenListener: the ST on success, the error code otherwise.
 */
public class SimpleAuthenAdapter implements OnSTInfoListener {

    private final OnAuthenListener listener;

    public SimpleAuthenAdapter(OnAuthenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished(STInfo stInfo) {
        // With a null listener the result is dropped silently; a null stInfo would throw at the
        // isStinfo call.
        if (listener == null) {
            return;
        }
        if (stInfo.isStinfo()) {
            listener.onFinished(true, stInfo.getSt());
        } else {
            listener.onFinished(false, stInfo.getErrorCode());
        }
    }
}

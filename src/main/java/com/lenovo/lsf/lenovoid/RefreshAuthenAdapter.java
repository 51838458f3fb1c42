/*
 * Behaves exactly as SimpleAuthenAdapter; only the type name differs.
 */
package com.lenovo.lsf.lenovoid;

public class RefreshAuthenAdapter extends SimpleAuthenAdapter {

    public RefreshAuthenAdapter(OnAuthenListener listener) {
        super(listener);
    }
}

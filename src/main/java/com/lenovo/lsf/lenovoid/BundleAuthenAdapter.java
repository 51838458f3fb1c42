/*
 * Behaves exactly as SimpleAuthenAdapter; only the type name differs.
 */
package com.lenovo.lsf.lenovoid;

public class BundleAuthenAdapter extends SimpleAuthenAdapter {

    public BundleAuthenAdapter(OnAuthenListener listener) {
        super(listener);
    }
}

/*
 * Closes the activity held by an ActivationVerifyTask however the dialog ends: confirm, cancel and
 * dismiss each call finish.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ActionCallback;

class ExitCallbackAdapter implements ActionCallback {
    
    ExitCallbackAdapter(ActivationVerifyTask verifyTask) {
        owner = verifyTask;
    }
    
    private final ActivationVerifyTask owner;
    
    @Override
    public void onConfirm() {
        owner.activity.finish();
    }
    
    @Override
    public void onCancel() {
        owner.activity.finish();
    }
    
    @Override
    public void onDismiss() {
        owner.activity.finish();
    }
}

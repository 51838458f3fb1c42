/*
 * Success, failure and cancel all have the same effect: each dismisses the dialog through
 * DialogUtil2. The activity passed to the constructor is not stored.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ActionCallback;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;

class H5ResultListener implements ActionCallback {

    H5ResultListener(AccountH5InfoActivity activity) {
    }

    @Override
    public void onSuccess() {
        DialogUtil2.dismissDialog();
    }

    @Override
    public void onFail() {
        DialogUtil2.dismissDialog();
    }

    @Override
    public void onCancel() {
        DialogUtil2.dismissDialog();
    }
}

/*
 * Dialog callback for CountryCodeH5Activity whose three handlers all just close the shared
 * DialogUtil2 dialog; the activity passed in is not kept.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ActionCallback;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;

class CountryCodeActionCallback implements ActionCallback{
    CountryCodeActionCallback(CountryCodeH5Activity activity) { }

    @Override
    public void onCancel()
    {
        DialogUtil2.dismiss();
    }

    @Override
    public void onConfirm()
    {
        DialogUtil2.dismiss();
    }

    @Override
    public void onDismiss()
    {
        DialogUtil2.dismiss();
    }
}

/*
 * Handles the buttons of AccountInfoActivity's confirmation dialog: each outcome closes the shared
 * DialogUtil2 dialog, and a logout starts only on confirm with a network available; without one, a
 * no-network tip is shown instead.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.ActionCallback;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;

class AccountInfoActionCallback implements ActionCallback{
    final AccountInfoActivity activity;

    AccountInfoActionCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel()
    {
        DialogUtil2.dismiss();
    }

    @Override
    public void onConfirm()
    {
        if (!ResourceUtil.isNetworkAvailable(activity)) {
            ResourceUtil.showTip(activity, "string_no_net_work");
            DialogUtil2.dismiss();
        } else {
            DialogUtil2.dismiss();
            // A LogoutTask starts only while the activity's logoutTask field is null, so a second
            // confirm while the field is set starts nothing.
            if (activity.logoutTask == null) {
                activity.logoutTask = new LogoutTask(activity);
                activity.logoutTask.execute(new Void[0]);
            }
        }
    }

    @Override
    public void onDismiss()
    {
        DialogUtil2.dismiss();
    }
}

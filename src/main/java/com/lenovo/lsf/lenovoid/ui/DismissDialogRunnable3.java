/*
 * Closes the parent DelayedDismissRunnable's CustomToast on the UI thread once its delay ends.
 */
package com.lenovo.lsf.lenovoid.ui;

class DismissDialogRunnable3 implements Runnable {
    final DelayedDismissRunnable parent;

    DismissDialogRunnable3(DelayedDismissRunnable parent) {
        this.parent = parent;
    }

    public void run()
    {
        parent.dialog.dismiss();
    }
}

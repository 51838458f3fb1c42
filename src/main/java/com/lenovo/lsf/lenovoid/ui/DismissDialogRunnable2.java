/*
 * Dismisses the toast held by the owning DelayedUiRunnable; it is posted to the UI thread.
 */
package com.lenovo.lsf.lenovoid.ui;

class DismissDialogRunnable2 implements Runnable {
    final DelayedUiRunnable owner;

    DismissDialogRunnable2(DelayedUiRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.dismiss();
    }
}

/*
 * Closes the toast held by a delayed registration runnable whenever this is run; it keeps only a
 * reference to that runnable.
 */
package com.lenovo.lsf.lenovoid.ui;

class DismissDialogRunnable implements Runnable {
    final RegistByEmailDelayRunnable holder;

    DismissDialogRunnable(RegistByEmailDelayRunnable delay) {
        holder = delay;
    }

    @Override
    public void run() {
        holder.toast.dismiss();
    }
}

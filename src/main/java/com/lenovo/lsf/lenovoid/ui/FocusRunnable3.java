/*
 * Moves input focus to the inputView of RegistByEmailThirdActivity each time it is run.
 */
package com.lenovo.lsf.lenovoid.ui;

class FocusRunnable3 implements Runnable {
    
    final RegistByEmailThirdActivity activity;
    
    FocusRunnable3(final RegistByEmailThirdActivity owner) {
        activity = owner;
    }
    
    @Override
    public void run() {
        activity.inputView.requestFocus();
    }
}

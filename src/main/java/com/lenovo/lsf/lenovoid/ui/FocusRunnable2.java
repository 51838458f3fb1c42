/*
 * Moves input focus to the activity's passwordInput field each time it runs.
 */
package com.lenovo.lsf.lenovoid.ui;

class FocusRunnable2 implements Runnable {
  final FindPasswordFinalActivity activity;

  FocusRunnable2(FindPasswordFinalActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.passwordInput.requestFocus();
  }
}

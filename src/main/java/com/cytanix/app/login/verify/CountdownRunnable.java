package com.cytanix.app.login.verify;

/**
 * Shows the seconds left on the get-code label once a second; at the end the label is restored.
 */
final class CountdownRunnable implements Runnable {

    final AccountProtectActivity activity;

    CountdownRunnable(AccountProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown > 0) {
            activity.getCodeView.setText(String.valueOf(activity.countdown));
            activity.countdown--;
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.countdown = -1;
            activity.resetCodeButton();
        }
    }
}

package com.cytanix.app.setup.safe;

/**
 * Shows the seconds left on the get-code button once a second; at the end the button is restored.
 */
final class CountdownRunnable implements Runnable {

	final SetupVerificationNumActivity activity;

	CountdownRunnable(SetupVerificationNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdown > 0) {
			activity.getCodeButton.setText(String.valueOf(activity.countdown));
			activity.countdown--;
			activity.handler.postDelayed(this, 1000);
		} else {
			activity.countdown = -1;
			activity.resetCountdown();
		}
	}
}

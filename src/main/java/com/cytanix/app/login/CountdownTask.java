package com.cytanix.app.login;

/**
 * Shows the seconds left once a second until the code may be requested again, then restores the
 * get-code button.
 */
final class CountdownTask implements Runnable {

	final LoginForgetPwdActivity activity;

	CountdownTask(LoginForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdown > 0) {
			activity.getCodeText.setText(String.valueOf(activity.countdown));
			activity.countdown--;
			activity.handler.postDelayed(this, 1000);
		} else {
			activity.countdown = -1;
			activity.resetCodeButton();
		}
	}
}

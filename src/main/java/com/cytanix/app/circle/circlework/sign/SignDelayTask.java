package com.cytanix.app.circle.circlework.sign;

/** After the success dialog of an answered sign has shown: the dialog closes and the screen with it. */
final class SignDelayTask implements Runnable {

	final CircleWorkSignActivity activity;
	final SignSuccessDialog dialog;

	SignDelayTask(CircleWorkSignActivity activity, SignSuccessDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
		activity.finish();
	}
}

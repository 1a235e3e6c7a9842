package com.cytanix.app.wallet.safemanager;

/** Shows the password keypad once the screen is up. */
class DelayedFocusTask implements Runnable {

	private final WalletSetPwdActivity activity;

	DelayedFocusTask(WalletSetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.keyBoard != null && !activity.isFinishing()) {
			activity.keyBoard.show();
		}
	}
}

package com.cytanix.app.wallet.money;

/** Shows the password keypad once the screen is up. */
class ShowKeyBoardRunnable implements Runnable {

	private final WalletChargePwdActivity activity;

	ShowKeyBoardRunnable(WalletChargePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.keyBoard != null && !activity.isFinishing()) {
			activity.keyBoard.show();
		}
	}
}

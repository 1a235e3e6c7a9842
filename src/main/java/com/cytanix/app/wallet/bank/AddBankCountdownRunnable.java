package com.cytanix.app.wallet.bank;

import android.os.Handler;

/** One second of the resend countdown: the button shows the seconds left and answers again at 0. */
class AddBankCountdownRunnable implements Runnable {

	private final WalletAddBankActivity activity;
	private final Handler handler;

	AddBankCountdownRunnable(WalletAddBankActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.countdown--;
		if (activity.countdown > 0) {
			activity.getCodeView.setEnabled(false);
			activity.getCodeView.setText(activity.countdown + "s");
			handler.postDelayed(this, 1000L);
		} else {
			activity.getCodeView.setEnabled(true);
			activity.getCodeView.setText("获取验证码");
		}
	}
}

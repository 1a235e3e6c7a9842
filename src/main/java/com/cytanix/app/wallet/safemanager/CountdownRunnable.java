package com.cytanix.app.wallet.safemanager;

import android.os.Handler;

/** One second of the code countdown: the button shows the seconds left and answers again at 0. */
class CountdownRunnable implements Runnable {

	private final WalletForgetPwdActivity activity;
	private final Handler handler;

	CountdownRunnable(WalletForgetPwdActivity activity, Handler handler) {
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
			activity.getCodeTv.setEnabled(false);
			activity.getCodeTv.setText(activity.countdown + "s");
			handler.postDelayed(this, 1000);
		} else {
			activity.getCodeTv.setEnabled(true);
			activity.getCodeTv.setText("获取验证码");
		}
	}
}

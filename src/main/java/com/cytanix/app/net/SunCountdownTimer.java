package com.cytanix.app.net;

import android.os.CountDownTimer;

/** Counts the net's sun time down on the sun screen, in minutes and seconds. */
final class SunCountdownTimer extends CountDownTimer {

	final FishNetSunActivity activity;

	SunCountdownTimer(FishNetSunActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		long seconds = millisUntilFinished / 1000;
		activity.sunTimeView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
	}

	@Override
	public void onFinish() {
		activity.sunTimeView.setText("00:00");
	}
}

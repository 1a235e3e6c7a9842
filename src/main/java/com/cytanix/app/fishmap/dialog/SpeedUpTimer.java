/*
 * Ticks each second for SpeedUpDialog, updating its minutes and labels, and closes it with a toast
 * when the time runs out.
 */
package com.cytanix.app.fishmap.dialog;

import android.os.CountDownTimer;

import com.cytanix.app.yutang.helper.TimeFormatter;

/**
 * 晒网倒计时
 * */
final class SpeedUpTimer extends CountDownTimer {
	
	private int timeTemp;

	private final SpeedUpDialog owner;
	
	public SpeedUpTimer(SpeedUpDialog dialog, 
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, 1000);
		this.owner = dialog;
	}

	@Override
	public void onFinish() {
		owner.activity.toast("晒网结束");
		owner.dismiss();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
		// Whole minutes remaining. Example: 5,400,000 ms (90 min) gives 90.
		long minsT = millisUntilFinished;
		owner.remainingMinutes = minsT / (60 * 1000);
		// timeTemp holds the last value written to the field. The field is rewritten on the first
		// tick and whenever the whole minutes drop below timeTemp, for example from 90 to 89, so
		// typed input lasts until the next minute boundary.
		if(timeTemp == 0||timeTemp > owner.remainingMinutes){
			owner.timeEdit.setText(String.valueOf(owner.remainingMinutes));
			timeTemp = (int) owner.remainingMinutes;
		}
		owner.timeView.setText(TimeFormatter.formatDuration(millisUntilFinished));
		
	}
	
}

/*
 * Counts down in one-second ticks, writing the remaining time into a TextView as HH:MM:SS. When
 * time runs out it dismisses the owning TreatDialog.
 */
package com.cytanix.app.yutang.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

final class TreatCountDownTimer extends CountDownTimer {
	
	TextView timerText;
	
	final TreatDialog owner;
	
	public TreatCountDownTimer(TreatDialog treatDialog, TextView timerText, long totalTime, long times) {
		super(totalTime, 1000);
		this.owner = treatDialog;
		this.timerText = timerText;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		timerText.setText(TimeFormatter.formatDuration(millisUntilFinished));
	}

	@Override
	public void onFinish() {
		owner.dismiss();
	}
	
	public void cancelTimer() {
		cancel();
	}
}

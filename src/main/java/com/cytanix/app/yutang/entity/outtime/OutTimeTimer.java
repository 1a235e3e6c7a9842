/*
 * Counts down for an OutTimeDialog. Each tick rewrites the dialog's time text, and finishing
 * closes the dialog. The dialog field must be set before the timer runs.
 */
package com.cytanix.app.yutang.entity.outtime;

import android.os.CountDownTimer;

import com.cytanix.app.yutang.helper.TimeFormatter;

final class OutTimeTimer extends CountDownTimer{

	OutTimeDialog dialog;
	
	protected OutTimeTimer() {
		super(0, 0);
	}

	public final void stopTimer() {
		this.cancel();
	}

	@Override
	public final void onFinish() {
		// OutTimeDialog.dismiss cancels the dialog's own timer field before closing.
		dialog.dismiss();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		if(dialog.timeView != null){
			dialog.timeView.setText(TimeFormatter.formatMinuteSecond(millisUntilFinished));
		}
	}
}

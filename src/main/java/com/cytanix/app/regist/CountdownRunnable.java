/*
 * Runs one tick of a once-per-second countdown on the get-code view. Each run shows the current
 * value followed by stepTitle, decrements it, and reposts the fragment's countdownTask one second
 * later until the count passes zero.
 */
package com.cytanix.app.regist;

import com.cytanix.app.R;

final class CountdownRunnable implements Runnable {
	
	final Regist1stFragment f;
	
	CountdownRunnable(Regist1stFragment f) {
		this.f = f;
	}
	
	@Override
	public final void run() {
		if (f.countdown >= 0) {
			f.getCodeView.setText(f.countdown + f.stepTitle);
			f.countdown--;
			// Starting at 2, the view shows 2, 1 and 0 one second apart. After 0 is shown the
			// count becomes -1, the label returns to reg_get and nothing is reposted. If the
			// fragment is no longer added at that moment, the label keeps its last number.
			if (f.countdown == -1) {
				if (f.isAdded()) {
					f.getCodeView.setText(f.getResources().getString(R.string.reg_get));
					f.handler.removeCallbacks(f.countdownTask);
				}
			} else {
				f.handler.postDelayed(f.countdownTask, 1000);
			}
		}
	}
}

/*
 * Drives the once-a-second countdown on the get-code button of the first reset fragment. Each run
 * shows the current value with the seconds suffix, then decrements it. It reposts itself after
 * 1000 ms until the count passes 0, then restores the button label.
 */
package com.cytanix.app.forgetPwd;

import com.cytanix.app.R;

final class CountdownTask implements Runnable {

	final ForgetPwd1stFragment fragment;
	
	CountdownTask(ForgetPwd1stFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.countdown >= 0) {
			fragment.getCodeView.setText(fragment.countdown + fragment.countdownFormat);
			fragment.countdown--;
			
			// Starting from 60, the button shows 60 down to 0. Reaching -1 lets the fragment
			// accept a new code request.
			if (fragment.countdown == -1) {
				if (fragment.isAdded()) {
					fragment.getCodeView.setText(fragment.getResources().getString(R.string.reg_get));
					fragment.handler.removeCallbacks(fragment.countdownTask);
				}
				
			} else {
				fragment.handler.postDelayed(fragment.countdownTask, 1000);
			}
		}
	}
}

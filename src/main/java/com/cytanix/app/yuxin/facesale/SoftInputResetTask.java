/*
 * Switches the activity window back to ADJUST_RESIZE with the keyboard still hidden, undoing the
 * ADJUST_NOTHING mode that FaceSaleHelper's constructor sets.
 */
package com.cytanix.app.yuxin.facesale;

import android.view.WindowManager;

final class SoftInputResetTask implements Runnable {
	
	final SoftInputResetListener listener;
	
	SoftInputResetTask(SoftInputResetListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.outer.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
}

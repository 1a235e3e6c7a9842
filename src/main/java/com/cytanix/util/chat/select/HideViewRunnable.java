/*
 * When run, hides the activity's floating hint with GONE, so the hint also stops taking layout
 * space.
 */
package com.cytanix.util.chat.select;

import android.view.View;

final class HideViewRunnable implements Runnable {

	final SelectReceiversActivity activity;
	
	HideViewRunnable(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.floatingHint.setVisibility(View.GONE);
	}
	
}

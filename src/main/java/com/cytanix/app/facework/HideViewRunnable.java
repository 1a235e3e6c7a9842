/*
 * Sets the contact picker's overlay view to GONE when run, removing it from layout.
 */
package com.cytanix.app.facework;

import android.view.View;

final class HideViewRunnable implements Runnable {

	final SelectContactsActivity activity;
	
	HideViewRunnable(SelectContactsActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void run() {
		activity.overlayView.setVisibility(View.GONE);
	}

}

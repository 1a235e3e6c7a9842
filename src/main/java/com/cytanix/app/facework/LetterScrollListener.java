/*
 * Jumps the contact list to the touched letter and flashes that letter in the overlay for 500 ms.
 */
package com.cytanix.app.facework;

import android.view.View;

import com.cytanix.util.views.StringCallback;

final class LetterScrollListener implements StringCallback {
	
	final SelectContactsActivity activity;
	
	LetterScrollListener(SelectContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStringResult(String word) {
		String message = "onTouchingLetterChanged, letter:" + word;
		
		int position = this.activity.adapter.positionOf(word);
		this.activity.listView.setSelection(position);
		
		// Cancelling the pending hide first restarts the delay, so the overlay stays up while
		// letters keep changing.
		this.activity.handler.removeCallbacks(this.activity.hideOverlayTask);
		this.activity.handler.postDelayed(this.activity.hideOverlayTask, 500);
		this.activity.overlayView.setText(word);
		this.activity.overlayView.setVisibility(View.VISIBLE);
	}
	
}

/*
 * When a letter is picked on the alphabetic bar, scrolls the contact list to that letter's index
 * and flashes the letter in the activity's floating overlay, which the hide task clears 500 ms
 * later.
 */
package com.cytanix.util.chat.card;

import android.view.View;

import com.cytanix.util.views.StringCallback;

final class AlphabeticBarListener implements StringCallback {
	
	final ChatNameCardSelectActivity activity;
	
	AlphabeticBarListener(ChatNameCardSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStringResult(String letter) {
		String logText = "onTouchingLetterChanged, letter:"+letter;
		activity.contactList.setSelection(activity.contactAdapter.findLetterIndex(letter));
		// Removing the pending hide first restarts the delay, so quick letter changes keep the
		// overlay visible until they pause.
		activity.handler.removeCallbacks(activity.hideLetterTask);
		activity.handler.postDelayed(activity.hideLetterTask, 500);
		activity.floatLetterView.setText(letter);
		activity.floatLetterView.setVisibility(View.VISIBLE);
	}
	
}

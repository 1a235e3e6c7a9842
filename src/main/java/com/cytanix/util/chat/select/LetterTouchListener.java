/*
 * Scrolls the list to the header of the touched letter and shows that letter in the floating hint.
 */
package com.cytanix.util.chat.select;

import android.view.View;

import com.cytanix.util.views.StringCallback;

final class LetterTouchListener implements StringCallback {

	final SelectionDialog dialog;

	LetterTouchListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onStringResult(String letter) {
		String msg = "onTouchingLetterChanged, letter:" + letter;
		dialog.listView.setSelection(dialog.adapter.getLetterPosition(letter));
		// Cancelling the pending hide before posting a new one makes the hint vanish 500 ms after
		// the last letter change, not the first.
		dialog.handler.removeCallbacks(dialog.hideLetterRunnable);
		dialog.handler.postDelayed(dialog.hideLetterRunnable, 500L);
		dialog.letterHintView.setText(letter);
		dialog.letterHintView.setVisibility(View.VISIBLE);
	}

}

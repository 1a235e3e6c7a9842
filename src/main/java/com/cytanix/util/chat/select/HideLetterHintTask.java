/*
 * Hides the dialog's floating letter hint; LetterTouchListener posts it 500 ms after each letter
 * touch.
 */
package com.cytanix.util.chat.select;

import android.view.View;

final class HideLetterHintTask implements Runnable {

	final SelectionDialog dialog;

	HideLetterHintTask(SelectionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.letterHintView.setVisibility(View.GONE);
	}

}

/*
 * Runnable that AlphabetBarListener posts; when it runs, it hides the helper's letter hint view.
 */
package com.cytanix.util.utils;

import android.view.View;

final class HideHintTask implements Runnable {

	final AlphabetBarListener listener;
	
	HideHintTask(AlphabetBarListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.helper.hintView.setVisibility(View.GONE);
	}
}

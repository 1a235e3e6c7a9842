package com.cytanix.app.letter.view;

import android.view.View;

/** Scrolls the strip to its end, where the add button is. */
final class ScrollToEndTask implements Runnable {

	private final ARceiverSelectHorizontalScrollView view;

	ScrollToEndTask(ARceiverSelectHorizontalScrollView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.fullScroll(View.FOCUS_RIGHT);
	}
}

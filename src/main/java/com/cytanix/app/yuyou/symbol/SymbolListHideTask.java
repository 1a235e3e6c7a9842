/*
 * Hides the overlay text. SymbolListIndexOverlay posts this task 500 ms after each string it
 * shows.
 */
package com.cytanix.app.yuyou.symbol;

import android.view.View;

final class SymbolListHideTask implements Runnable {

	final SymbolListIndexOverlay overlay;

	SymbolListHideTask(SymbolListIndexOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void run() {
		overlay.overlayText.setVisibility(View.GONE);
	}

}

/*
 * LetterOverlay posts this with a 500 ms delay; when it runs, it hides the overlay letter.
 */
package com.cytanix.app.fishWood.detail;

import android.view.View;

final class OverlayHider implements Runnable {
	
	final LetterOverlay overlay;

	OverlayHider(LetterOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void run() {
		overlay.overlayView.setVisibility(View.GONE);
	}
}

/*
 * Hides the overlay's text view. LetterOverlay posts this task 500 ms after each selection and
 * cancels any earlier pending one.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;

final class OverlayHideTask2 implements Runnable {

	final LetterOverlay overlay;

	OverlayHideTask2(LetterOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void run() {
		overlay.overlayView.setVisibility(View.GONE);
	}

}

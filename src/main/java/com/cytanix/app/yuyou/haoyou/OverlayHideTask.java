/*
 * Hides the letter overlay. LetterOverlay posts this task 500 ms after the latest letter is shown.
 */
package com.cytanix.app.yuyou.haoyou;

import android.view.View;

final class OverlayHideTask implements Runnable {

	final LetterOverlay overlay;
	
	OverlayHideTask(LetterOverlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public final void run() {
		overlay.overlayView.setVisibility(View.GONE);
	}
	
}

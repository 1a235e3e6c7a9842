/*
 * Delayed task posted by LetterOverlay that hides its overlay view again.
 */
package com.cytanix.app.yuzhuang;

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

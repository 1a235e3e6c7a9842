/*
 * Hides the letter overlay. LetterOverlayController posts it with a delay after each letter it
 * shows.
 */
package com.cytanix.app.yuyou.list;

import android.view.View;

final class HideOverlayRunnable implements Runnable {
	
	final LetterOverlayController overlay;
	
	HideOverlayRunnable(LetterOverlayController overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public void run() {
		overlay.overlayView.setVisibility(View.GONE);
	}
	
}

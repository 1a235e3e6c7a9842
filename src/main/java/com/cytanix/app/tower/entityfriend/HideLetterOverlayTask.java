/*
 * Delayed task posted by EntityLetterOverlay. It hides the overlay letter once 500 ms pass without
 * a new pick.
 */
package com.cytanix.app.tower.entityfriend;

import android.view.View;

final class HideLetterOverlayTask implements Runnable {

	final EntityLetterOverlay overlay;
	
	HideLetterOverlayTask(EntityLetterOverlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public final void run() {
		overlay.overlayView.setVisibility(View.GONE);
	}
}

/*
 * A Runnable that SingleListLetterOverlay posts with a delay to hide its overlay view with
 * View.GONE.
 */
package com.cytanix.util.yuyou.select;

import android.view.View;

final class OverlayHideTask implements Runnable {

	final SingleListLetterOverlay overlay;
	
	OverlayHideTask(SingleListLetterOverlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public final void run() {
		this.overlay.overlayView.setVisibility(View.GONE);
	}
	
}

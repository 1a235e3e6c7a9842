/*
 * Hides a YumiaoOverlayHint's letter view; the overlay posts it after each letter pick.
 */
package com.cytanix.app.yumiao;

import android.view.View;

final class YumiaoHideTask implements Runnable {
	
	final YumiaoOverlayHint overlay;
	
	YumiaoHideTask(YumiaoOverlayHint overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public void run() {
		overlay.overlayView.setVisibility(View.GONE);
	}
}

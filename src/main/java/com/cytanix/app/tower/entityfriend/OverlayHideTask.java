/*
 * Run by LetterOverlayController's handler to set the letter overlay to GONE once no newer letter
 * has rescheduled it.
 */
package com.cytanix.app.tower.entityfriend;

import android.view.View;

final class OverlayHideTask implements Runnable {

	final LetterOverlayController controller;

	OverlayHideTask(LetterOverlayController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.overlayView.setVisibility(View.GONE);
	}
}

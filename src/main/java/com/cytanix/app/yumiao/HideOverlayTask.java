/*
 * Hides the letter overlay; SmOverlayHelper posts it with a delay after each letter change.
 */
package com.cytanix.app.yumiao;

import android.view.View;

@SuppressWarnings("synthetic-access")
final class HideOverlayTask implements Runnable {

	final SmOverlayHelper owner;

	HideOverlayTask(SmOverlayHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.overlayView.setVisibility(View.GONE);
	}
}

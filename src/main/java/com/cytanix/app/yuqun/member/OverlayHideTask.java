/*
 * Runnable posted by the letter overlay listener's handler; it hides the overlay bubble once the
 * delay ends.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;

final class OverlayHideTask implements Runnable {

	final LetterOverlayListener owner;
	
	OverlayHideTask(LetterOverlayListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.overlayView.setVisibility(View.GONE);
	}
}

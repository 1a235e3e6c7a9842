/*
 * Hides the letter overlay of its FuyouAlphaListener; it is posted after each letter pick, and the
 * next pick cancels it.
 */
package com.cytanix.app.yuyou.haoyou;

import android.view.View;

/**
 * 
 * 隐藏字母提示浮层
 *
 */
final class HideOverlayRunnable implements Runnable {

	final FuyouAlphaListener owner;
	
	HideOverlayRunnable(FuyouAlphaListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.overlayView.setVisibility(View.GONE);
	}
	
}

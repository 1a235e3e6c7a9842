/*
 * Hides the search tip overlay's text view by setting it GONE; SearchTipOverlay posts it with a
 * delay after showing a tip.
 */
package com.cytanix.app.yutang;

import android.view.View;

/**
 * 渔塘Activity滚动提示浮层隐藏Runnable
 *
 */
final class HideTipRunnable implements Runnable {

	final SearchTipOverlay owner;
	
	HideTipRunnable(SearchTipOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tipView.setVisibility(View.GONE);
	}

}

/*
 * Scrolls the strip of selected avatars fully to the right. It is posted to that view, so it runs
 * after the pending layout work.
 */
package com.cytanix.app.facework.select;

import android.view.View;

/**
 * 滚动到最右侧
 */
final class ScrollToBottomRunnable implements Runnable {

	final FaceworkSelectMultiFragment fragment;
	
	ScrollToBottomRunnable(FaceworkSelectMultiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.selectedScroll.fullScroll(View.FOCUS_RIGHT);
	}
}

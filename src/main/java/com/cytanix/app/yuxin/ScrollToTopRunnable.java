/*
 * Delayed step of a double-tap scroll: it marks the list selected and jumps so that position 1
 * sits at the top.
 */
package com.cytanix.app.yuxin;

final class ScrollToTopRunnable implements Runnable {
	
	final ScrollToTopAction owner;

	ScrollToTopRunnable(ScrollToTopAction owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.chatListView.setSelected(true);
		owner.fragment.chatListView.setSelection(1);
	}

}

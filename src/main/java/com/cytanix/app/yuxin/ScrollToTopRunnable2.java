/*
 * Delayed step for ScrollToTopAction2: it marks the list selected and jumps so that position 1
 * sits at the top.
 */
package com.cytanix.app.yuxin;

final class ScrollToTopRunnable2 implements Runnable {
	
	final ScrollToTopAction2 owner;

	ScrollToTopRunnable2(ScrollToTopAction2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.chatListView.setSelected(true);
		owner.fragment.chatListView.setSelection(1);
	}

}

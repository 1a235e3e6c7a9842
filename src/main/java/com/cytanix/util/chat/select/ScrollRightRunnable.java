/*
 * Smooth-scrolls the selected strip to its right end. The target is the chip container's width at
 * run time.
 */
package com.cytanix.util.chat.select;

final class ScrollRightRunnable implements Runnable {
	
	ScrollRightRunnable(SelectAllClickListener owner) {
		this.owner = owner;
	}
	
	final SelectAllClickListener owner;

	@Override
	public void run() {
		owner.activity.selectedScroll.smoothScrollTo(owner.activity.selectedContainer.getWidth(), 0);
	}
}

/*
 * Runs 200 ms after the first qualifying release: fewer than two presses is a single click,
 * otherwise double; then resets so the next tap can schedule again.
 */
package com.cytanix.common.widget.touch;

final class ClickTimeoutRunnable implements Runnable {
	final MultiClickListener owner;

	ClickTimeoutRunnable(MultiClickListener multiClickListener) {
		this.owner = multiClickListener;
	}
	
	public final void run() {
		String string = "click, mClickCount, " + owner.clickCount;
		
		if (this.owner.clickCount < 2) {
			owner.onSingleClick();
		} else {
			owner.onDoubleClick();
		}

		owner.clickCount = 0;
		owner.clickScheduled = false;
	}
}

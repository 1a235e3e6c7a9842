/*
 * Runs 500 ms after a first press; only if still pressed does it drop pending click tasks, clear
 * the tap state and call onLongClick.
 */
package com.cytanix.common.widget.touch;

final class LongClickRunnable implements Runnable {
	final MultiClickListener owner;

	LongClickRunnable(MultiClickListener multiClickListener) {
		this.owner = multiClickListener;
	}
	
	public final void run() {
		if (owner.pressed) {// 确定此点击已经超过长点时间没有松开
			String string = "long click:" + owner.pressed;
			
			owner.view.removeCallbacks(owner.longClickTask);
			owner.view.removeCallbacks(owner.singleClickTask);

			owner.clickCount = 0;
			owner.clickPending = false;

			owner.onLongClick();
		}
	}
}

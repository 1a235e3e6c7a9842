/*
 * Runnable for the activity's handler. It targets x equal to the container's width when it runs,
 * so newly added views are in view.
 */
package com.cytanix.util.chat.select;

final class ScrollToEndRunnable implements Runnable {
	
	ScrollToEndRunnable(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	final SelectReceiversActivity activity;

	@Override
	public void run() {
		//滑动至已选列表最右侧
		this.activity.selectedScroll.smoothScrollTo(this.activity.selectedContainer.getWidth(), 0);
	}
}

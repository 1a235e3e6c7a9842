/*
 * Scrolls the view by the vertical gap between the text field and the button; e.g. a field at y
 * 300 and a button at y 420 scroll by 120.
 */
package com.cytanix.app.shezhi.result;

final class ScrollRunnable implements Runnable {
	
	final ScrollCallback parent;
	
	ScrollRunnable(ScrollCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		int[] loc = new int[2];
		int[] loc_button = new int[2];
		parent.activity.et_text.getLocationOnScreen(loc);
		parent.button.getLocationOnScreen(loc_button);
		parent.scrollView.scrollBy(0, loc_button[1] - loc[1]);
	}
}

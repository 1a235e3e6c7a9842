/*
 * Runnable that hides the popup's hint view; SearchHintPopup reposts it 500 ms after each letter
 * it shows.
 */
package com.cytanix.util.yuyou.select;

import android.view.View;

final class HidePopupTask implements Runnable {
	
	final SearchHintPopup popup;
	
	HidePopupTask(SearchHintPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void run() {
		popup.hintView.setVisibility(View.GONE);
	}
}

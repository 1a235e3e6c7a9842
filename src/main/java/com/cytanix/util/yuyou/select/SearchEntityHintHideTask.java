/*
 * Runnable that hides the popup's index hint; SearchEntityHintPopup schedules it 500 ms after a
 * letter is shown.
 */
package com.cytanix.util.yuyou.select;

import android.view.View;

final class SearchEntityHintHideTask implements Runnable {
	final SearchEntityHintPopup popup;
	SearchEntityHintHideTask(SearchEntityHintPopup popup) {
		this.popup = popup;
	}
	@Override
	public final void run() {
		popup.hintView.setVisibility(View.GONE);
	}
}

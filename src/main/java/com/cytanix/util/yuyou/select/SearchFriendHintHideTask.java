/*
 * Runnable that hides the popup's index hint; SearchFriendHintPopup schedules it 500 ms after a
 * letter is shown.
 */
package com.cytanix.util.yuyou.select;

import android.view.View;

final class SearchFriendHintHideTask implements Runnable {
	final SearchFriendHintPopup popup;
	SearchFriendHintHideTask(SearchFriendHintPopup popup) {
		this.popup = popup;
	}
	@Override
	public final void run() {
		popup.hintView.setVisibility(View.GONE);
	}
}

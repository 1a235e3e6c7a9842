/*
 * Runnable that hides the popup's index hint; SearchFriendHintPopup2 schedules it 500 ms after a
 * letter is shown.
 */
package com.cytanix.util.yuyou.select;

import android.view.View;

final class SearchFriendHintHideTask2 implements Runnable {
	final SearchFriendHintPopup2 popup;
	SearchFriendHintHideTask2(SearchFriendHintPopup2 popup) {
		this.popup = popup;
	}
	@Override
	public final void run() {
		popup.hintView.setVisibility(View.GONE);
	}
}

/*
 * Ignores which popup entry was chosen and always asks the activity to check and end the game.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SelectCallback;

final class VisitorRefreshOnlyListener implements SelectCallback {
	
	final YutangVisitorActivity activity;
	
	VisitorRefreshOnlyListener(YutangVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		activity.checkAndEndGame();
	}

}

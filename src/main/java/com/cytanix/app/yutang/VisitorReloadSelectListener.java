/*
 * Any selection from its popup starts a game through the activity; the selected index is not used.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SelectCallback;

final class VisitorReloadSelectListener implements SelectCallback {
	
	final YutangVisitorActivity activity;
	
	VisitorReloadSelectListener(YutangVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		activity.startGame();
	}

}

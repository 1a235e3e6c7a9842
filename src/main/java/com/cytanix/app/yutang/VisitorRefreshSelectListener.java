package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SelectCallback;

final class VisitorRefreshSelectListener implements SelectCallback {
	
	final YutangVisitorActivity activity;
	
	VisitorRefreshSelectListener(YutangVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		// checkAndEndGame is called before mode changes, so a read of mode inside it sees the old
		// value.
		activity.checkAndEndGame();
		activity.mode = index;
	}

}

package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.AnimSelectListener;

final class TabSelectCallback implements AnimSelectListener {
	final YutangPackActivity activity;

	TabSelectCallback(YutangPackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimSelected(int animId) {
		// The id is stored before the page switch, so it is already set when the switch runs.
		activity.headIconId = animId;
		activity.startNetaOperation(2, 17);
	}
}

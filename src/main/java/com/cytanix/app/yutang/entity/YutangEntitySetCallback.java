package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.helper.SelectCallback;

/**
 * The chosen index is ignored; any selection calls submitSettings.
 */
final class YutangEntitySetCallback implements SelectCallback {

	final YutangEntitySetActivity activity;
	
	YutangEntitySetCallback(YutangEntitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int which) {
		activity.submitSettings();
	}
	
}

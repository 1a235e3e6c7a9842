package com.cytanix.app.weel.bank;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull up loads the next ten records after those shown. */
class WeelBankRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final WeelBankMainActivity activity;

	WeelBankRefreshListener(WeelBankMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadRecords(activity.mode, activity.recordMap.size(), 10, 3);
	}
}

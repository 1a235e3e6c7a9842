package com.cytanix.app.weel.prop;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull up loads the next ten records after those shown. */
class WeelPropRecordRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final WeelPropRecordActivity activity;

	WeelPropRecordRefreshListener(WeelPropRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadRecords(activity.recordMap.size(), 10, 3);
	}
}

package com.cytanix.app.friend.symbol;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down reloads the records, as on opening. */
final class BillRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final FriendSymbolSingleBillActivity activity;

	BillRefreshListener(FriendSymbolSingleBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestBills(3);
	}
}

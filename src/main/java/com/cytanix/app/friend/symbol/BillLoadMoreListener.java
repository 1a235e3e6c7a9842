package com.cytanix.app.friend.symbol;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull up reloads too: the request has no page, the answer holds all records. */
final class BillLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {

	private final FriendSymbolSingleBillActivity activity;

	BillLoadMoreListener(FriendSymbolSingleBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.requestBills(3);
	}
}

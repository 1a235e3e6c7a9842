package com.cytanix.app.friend.symbol;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down reloads the wall. */
final class ShowRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final FriendSymbolShowActivity activity;

	ShowRefreshListener(FriendSymbolShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestSymbols();
	}
}

package com.cytanix.app.friend.symbol;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down asks for the symbol again, as the screen does on opening. */
final class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final FriendSymbolDetailActivity activity;

	DetailRefreshListener(FriendSymbolDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestSymbol(3);
	}
}

package com.cytanix.app.friend.symbol;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull up reloads the wall too: the request has no page, the answer is the whole wall. */
final class ShowLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {

	private final FriendSymbolShowActivity activity;

	ShowLoadMoreListener(FriendSymbolShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.requestSymbols();
	}
}

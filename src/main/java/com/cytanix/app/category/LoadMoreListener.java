package com.cytanix.app.category;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** Pulling up asks for the user's own rank. */
final class LoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {

	final RankFiveDetailActivity activity;

	LoadMoreListener(RankFiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.requestMyRank();
	}
}

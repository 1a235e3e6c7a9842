package com.cytanix.app.category;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** Pulling down asks for the rank list again. */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener {

	final RankFiveDetailActivity activity;

	RefreshListener(RankFiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestRankList(RankFiveDetailActivity.startTime);
	}
}

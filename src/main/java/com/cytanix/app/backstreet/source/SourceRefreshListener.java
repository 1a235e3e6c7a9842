package com.cytanix.app.backstreet.source;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down reloads the goods on offer for the street's key. */
final class SourceRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final SourceActivity activity;

	SourceRefreshListener(SourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadSourceList(activity.sourceKey);
	}
}

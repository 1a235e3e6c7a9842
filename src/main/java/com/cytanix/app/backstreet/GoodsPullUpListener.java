package com.cytanix.app.backstreet;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull reloads the goods of every selected shop. */
final class GoodsPullUpListener implements PullToRefreshBase.OnRefreshListener {

	final GoodsManageActivity activity;

	GoodsPullUpListener(GoodsManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.reloadGoods();
	}
}

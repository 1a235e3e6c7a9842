package com.cytanix.app.backstreet;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down reloads the goods of the shop the picker was opened for. */
final class ShopRefreshCallback implements PullToRefreshBase.OnRefreshListener {

	final GoodsCatalogActivity activity;

	ShopRefreshCallback(GoodsCatalogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadGoods(activity.entityCode);
	}
}

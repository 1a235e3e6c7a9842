package com.cytanix.app.backstreet.advertising;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down reloads the catalogs of the account the picker was opened for. */
final class CatalogRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final GoodsCatalogNumberActivity activity;

	CatalogRefreshListener(GoodsCatalogNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadCatalog(activity.accountCode);
	}
}

package com.cytanix.app.wallet.trade;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull up loads the next records. */
class TradeRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final WalletTradeListActivity activity;

	TradeRefreshListener(WalletTradeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadTrades();
	}
}

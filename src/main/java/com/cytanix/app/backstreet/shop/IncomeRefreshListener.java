package com.cytanix.app.backstreet.shop;

import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;

/** A pull on the shop's incomes ends at once: the screen has no income request to send. */
final class IncomeRefreshListener implements OnPullRefreshListener {

	final BackShopIncomeActivity activity;

	IncomeRefreshListener(BackShopIncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh() {
		activity.refreshView.onPullDownRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh() {
		activity.refreshView.onPullUpRefreshComplete();
	}
}

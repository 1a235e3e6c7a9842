package com.cytanix.app.backstreet.discount;

import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;

/** A pull on the discount records ends at once: the screen has no record request to send. */
final class BackDiscountRecordRefreshListener implements OnPullRefreshListener {

	final BackDiscountRecordActivity activity;

	BackDiscountRecordRefreshListener(BackDiscountRecordActivity activity) {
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

package com.cytanix.app.letter.message;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull up on GiftMessageActivity asks for the next 15 older letters; they come back as letter broadcasts. */
final class RefreshListener2 implements PullToRefreshBase.OnRefreshListener {

	private final GiftMessageActivity activity;

	RefreshListener2(GiftMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pullMessages(activity.messages.size(), 0, 15);
		activity.refreshView.onPullUpRefreshComplete();
	}
}

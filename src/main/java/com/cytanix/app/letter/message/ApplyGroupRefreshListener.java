package com.cytanix.app.letter.message;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull up on ApplyGroupMessageActivity asks for the next 15 older letters; they come back as letter broadcasts. */
final class ApplyGroupRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final ApplyGroupMessageActivity activity;

	ApplyGroupRefreshListener(ApplyGroupMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pullMessages(activity.messageList.size(), 0, 15);
		activity.refreshView.onPullUpRefreshComplete();
	}
}

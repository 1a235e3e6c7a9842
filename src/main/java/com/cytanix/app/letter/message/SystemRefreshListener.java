package com.cytanix.app.letter.message;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull up on SystemMessageActivity asks for the next 15 older letters; they come back as letter broadcasts. */
final class SystemRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final SystemMessageActivity activity;

	SystemRefreshListener(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pullMessages(activity.messageList.size(), 0, 15);
		activity.refreshView.onPullUpRefreshComplete();
	}
}

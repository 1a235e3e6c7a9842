package com.cytanix.app.letter.message;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull up on GameMessageActivity asks for the next 15 older letters; they come back as letter broadcasts. */
final class GameRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final GameMessageActivity activity;

	GameRefreshListener(GameMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pullMessages(activity.messageList.size(), 0, 15);
		activity.refreshView.onPullUpRefreshComplete();
	}
}

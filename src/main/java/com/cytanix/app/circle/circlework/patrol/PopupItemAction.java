package com.cytanix.app.circle.circlework.patrol;

import com.cytanix.app.chat.PopupBuilder;

/** A share target was chosen for the selected item. */
final class PopupItemAction implements PopupBuilder.OnShareListener {

	final TopicGirdMapActivity activity;

	PopupItemAction(TopicGirdMapActivity activity) {
		this.activity = activity;
	}

	public void onShare(String title) {
		ItemShare.share(activity, activity.selectedPoint, title);
	}
}

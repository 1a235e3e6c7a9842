package com.cytanix.app.circle.circlework.patrol;

import com.cytanix.app.chat.PopupBuilder;

/** A share target was chosen for the selected item. */
final class PopupMenuListener implements PopupBuilder.OnShareListener {

	final PatrolSelectorDetailActivity activity;

	PopupMenuListener(PatrolSelectorDetailActivity activity) {
		this.activity = activity;
	}

	public void onShare(String title) {
		ItemShare.share(activity, activity.selectedPoint, title);
	}
}

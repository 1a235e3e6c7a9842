package com.cytanix.app.backstreet;

import com.cytanix.app.chat.ShareCallback;

/** The share menu's refresh item reloads the back-street page. */
final class ShareActionListener implements ShareCallback {

	final BackStreetWebActivity activity;

	ShareActionListener(BackStreetWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void webRefresh() {
		activity.webView.reload();
	}
}

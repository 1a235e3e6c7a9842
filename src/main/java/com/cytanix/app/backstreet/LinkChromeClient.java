package com.cytanix.app.backstreet;

import android.webkit.WebChromeClient;

/** Chrome client of the back-street page (script dialogs, titles), tied to its screen. */
final class LinkChromeClient extends WebChromeClient {

	final BackStreetWebActivity activity;

	LinkChromeClient(BackStreetWebActivity activity) {
		this.activity = activity;
	}
}

package com.cytanix.app.backstreet;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the street's links inside the back-street web view. */
final class LinkWebViewClient extends WebViewClient {

	final BackStreetWebActivity activity;

	LinkWebViewClient(BackStreetWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

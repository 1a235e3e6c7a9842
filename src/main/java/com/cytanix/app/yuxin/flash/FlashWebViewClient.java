package com.cytanix.app.yuxin.flash;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the flash page inside the flash view's WebView instead of handing them to a
 * browser.
 */
final class FlashWebViewClient extends WebViewClient {

	final FlashView view;

	FlashWebViewClient(FlashView view) {
		this.view = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}

}

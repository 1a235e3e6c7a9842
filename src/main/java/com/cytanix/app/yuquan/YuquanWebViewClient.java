/*
 * Drives a loading indicator and an error layout for a web view, showing loading when a page
 * starts and hiding it when it finishes. A host-lookup failure records the URL. When that same URL
 * starts again, the error layout is shown and its submit button is wired to the web view; any
 * other start hides the layout.
 */
package com.cytanix.app.yuquan;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;

final class YuquanWebViewClient extends WebViewClient {
	
	final YuquanWebview webview;
	
	YuquanWebViewClient(YuquanWebview webview) {
		this.webview = webview;
	}
	
	private View mainLayout;
	private String failedUrl;
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		webview.hideLoading();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		webview.showLoading(false);
		
		super.onPageStarted(view, url, favicon);
		
		// The failed URL is cleared once matched, so only the first restart of that URL shows the
		// layout.
		if (failedUrl != null && failedUrl.equals(url)) {
			failedUrl = null;
			// The layout and button are looked up lazily on the first match, so mainLayout stays
			// null until then.
			if (mainLayout == null) {
				mainLayout = webview.findViewById(R.id.llyt_main);
				webview.findViewById(R.id.btn_submit).setOnClickListener(webview);
			}
			mainLayout.setVisibility(View.VISIBLE);
		} else {
			if (mainLayout != null) {
				mainLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		// Only host-lookup errors are recorded; other errors leave failedUrl unchanged.
		if (errorCode == ERROR_HOST_LOOKUP) {
			failedUrl = failingUrl;
		}
	}
}

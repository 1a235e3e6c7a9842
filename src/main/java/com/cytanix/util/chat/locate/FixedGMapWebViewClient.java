/*
 * Drives FixedGMapActivity's loading dialog and no-network layout from WebView callbacks.
 * onReceivedError records the failing URL for error code -2. When the next page start is for that
 * same URL, the error layout is shown and the reload button is wired; any other page start hides
 * the error layout. onPageFinished hides the loading dialog.
 */
package com.cytanix.util.chat.locate;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.util.ViewIds;

final class FixedGMapWebViewClient extends WebViewClient {
	
	final FixedGMapActivity activity;
	
	FixedGMapWebViewClient(FixedGMapActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Set only in onReceivedError and cleared on the matching onPageStarted, so one recorded
	 * failure shows the error view once.
	 */
	private String pendingUrl;
	private View errorView;

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every navigation is loaded inside this WebView, and returning true keeps any other app
		// from handling it.
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showLoading(false);
		super.onPageStarted(view, url, favicon);
		if(null != pendingUrl && pendingUrl.equals(url)){
			pendingUrl = null;
			// The error view and the reload listener are looked up once, on the first matching
			// failure, and reused after that.
			if (errorView == null) {
				errorView = activity.findViewById(ViewIds.no_network_layout);
				activity.findViewById(ViewIds.reload_button).setOnClickListener(new ReloadClickListener(this));
			}
			errorView.setVisibility(View.VISIBLE);
		}else {				
			if (errorView != null) {
				errorView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// 无法解析主机时记下失败的地址
		if(-2 == errorCode){
			pendingUrl = failingUrl;
		}

	}
}

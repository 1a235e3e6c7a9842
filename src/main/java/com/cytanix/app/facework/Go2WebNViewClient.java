/*
 * Keeps page loads inside the web view and ties them to the activity's loading indicator and a
 * fallback layout. A host-lookup failure records the failing URL. When a load of that same URL
 * later starts, the main layout is shown; any other page start hides it again.
 */
package com.cytanix.app.facework;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;

final class Go2WebNViewClient extends WebViewClient {

	private String pendingUrl;
	
	final Go2WebNActivity activity;
	
	private Go2WebNViewClient(Go2WebNActivity host) {
		activity = host;
	}
	
	Go2WebNViewClient(Go2WebNActivity host, byte unused) {
		this(host);
	}
	
	private View mainLayout;
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showLoading(false);
		if (pendingUrl != null && pendingUrl.equals(url)) {
			pendingUrl = null;
			if (mainLayout == null) {
				mainLayout = activity.findViewById(R.id.llyt_main);
				// The layout and its submit-button binding are looked up once, on the first
				// matching page start, and then cached in mainLayout.
				activity.findViewById(R.id.btn_submit).setOnClickListener(activity);
			}
			mainLayout.setVisibility(View.VISIBLE);
		} else if (mainLayout != null) {
			mainLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (errorCode == ERROR_HOST_LOOKUP)
			pendingUrl = failingUrl;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
}

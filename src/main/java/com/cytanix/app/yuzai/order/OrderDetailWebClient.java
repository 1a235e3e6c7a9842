/*
 * Shows a loading indicator while YuzaiOrderDetailActivity's WebView loads a page and hides it
 * when the page finishes. A URL that failed host lookup is remembered. If the next page start is
 * for that URL, the llyt_main panel is shown, with btn_submit wired to the activity the first
 * time; any other page start hides the panel.
 */
package com.cytanix.app.yuzai.order;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;

final class OrderDetailWebClient extends WebViewClient {
	
	final YuzaiOrderDetailActivity activity;
	
	OrderDetailWebClient(YuzaiOrderDetailActivity activity) {
		this.activity = activity;
	}

	private View contentView;
	private String pendingUrl;

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showLoading(false);
		super.onPageStarted(view, url, favicon);
		// Clearing pendingUrl means only the first retry of the failed URL shows the panel.
		if (pendingUrl != null && pendingUrl.equals(url)) {
			pendingUrl = null;
			if (contentView == null) {
				contentView = activity.findViewById(R.id.llyt_main);
				activity.findViewById(R.id.btn_submit).setOnClickListener(activity);
			}
			contentView.setVisibility(View.VISIBLE);
		} else if (contentView != null) {
			contentView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		//-2: 域名解析失败，记录失败的地址
		if (errorCode == -2) {
			// Only error -2, WebViewClient.ERROR_HOST_LOOKUP, is recorded.
			pendingUrl = failingUrl;
		}
	}

}

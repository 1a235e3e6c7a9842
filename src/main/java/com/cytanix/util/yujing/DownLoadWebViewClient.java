/*
 * Shows the activity's loading indicator while a page loads and shows an error view after a host
 * lookup failure. onReceivedError records the failing URL. The next onPageStarted for that same
 * URL clears the record and shows the error view, and any other page start hides it.
 */
package com.cytanix.util.yujing;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.util.ViewIds;

final class DownLoadWebViewClient extends WebViewClient {
	
	/** 下载界面 */
	final DownLoadActivity activity;

	private String pendingErrorUrl;
	private View errorView;
	
	DownLoadWebViewClient(DownLoadActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		
		super.onPageFinished(webView, url);
		activity.hideLoading();
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		
		super.onPageStarted(webView, url, favicon);
		
		/* 页面加载显示等待框 */
		activity.showLoading(false);
		
		/* 判断给出的异常地址和当前地址是否相等 */
		if (pendingErrorUrl != null && pendingErrorUrl.equals(url)) {
			
			pendingErrorUrl = null;

			// The error view and its reload button are looked up once, the first time an error is
			// shown.
			if (errorView == null) {
				
				errorView = activity.findViewById(ViewIds.errorView);
				activity.findViewById(ViewIds.reload).setOnClickListener(new ReloadClickListener(this));
			}

			errorView.setVisibility(View.VISIBLE);
		} else if (errorView != null) {
			
			errorView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		
		super.onReceivedError(webView, errorCode, description, failingUrl);

		if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
			
			pendingErrorUrl = failingUrl;
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		
		// Every link opens inside this WebView instead of being passed to another app.
		webView.loadUrl(url);
		return true;
	}

}

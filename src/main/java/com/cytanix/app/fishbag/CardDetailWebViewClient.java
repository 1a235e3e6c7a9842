/*
 * Drives the loading indicator of CardDetailActivity's web view and swaps in a native layout after
 * a failed host lookup. onReceivedError records the failing URL. When that same URL starts loading
 * again, onPageStarted shows llyt_main; any other page start hides it.
 */
package com.cytanix.app.fishbag;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;

final class CardDetailWebViewClient extends WebViewClient {
		final CardDetailActivity activity;
		
		/**
		 * Cleared as soon as the failed URL loads again, so the layout is shown once per recorded
		 * failure.
		 */
		private String failedUrl;
		private View contentLayout;
		
		CardDetailWebViewClient(CardDetailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onPageFinished(WebView v, String u) {
			super.onPageFinished(v, u);
			activity.hideLoading();
		}
		
		@Override
		public final void onPageStarted(WebView v, String url, Bitmap favicon) {
			activity.showLoading(false);
			super.onPageStarted(v, url, favicon);
			
			if (null != failedUrl && failedUrl.equals(url)) {
				failedUrl = null;
				// Looked up and the submit button wired only once, on the first recovered load.
				if (null == contentLayout) {
					contentLayout = activity.findViewById(R.id.llyt_main);
					activity.findViewById(R.id.btn_submit).setOnClickListener(activity);
				}
				contentLayout.setVisibility(View.VISIBLE);
			} else if (null != contentLayout) {
				contentLayout.setVisibility(View.GONE);
			}
		}
		
		@Override
		public final void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
			super.onReceivedError(v, errorCode, description, failingUrl);
			if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
				// 记录主机解析失败的地址
				failedUrl = failingUrl;
			}
		}
	}

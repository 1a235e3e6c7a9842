/*
 * Shows the scan activity's loading indicator while a page loads and hides it when the page
 * finishes. If a host-lookup error was recorded for a URL, the next start of that same URL reveals
 * the llyt_main content and wires btn_submit to the activity. A start of any other URL hides that
 * content again.
 */
package com.cytanix.app.yuzai.show;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;

final class ScanWebClient extends WebViewClient {
	
	final YuzaiScanActivity activity;
	
	private String failingUrl;
	private View content;

	ScanWebClient(YuzaiScanActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showLoading(false);
		
		super.onPageStarted(view, url, favicon);
		if (failingUrl != null && failingUrl.equals(url)) {
			failingUrl = null;
			if (content == null) {
				content = activity.findViewById(R.id.llyt_main);
				activity.findViewById(R.id.btn_submit).setOnClickListener(activity);
			}
			content.setVisibility(View.VISIBLE);
		} else if (content != null) {
			content.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		// Only DNS failures are recorded, and only the latest failing URL is kept.
		if (errorCode == ERROR_HOST_LOOKUP) {
			
			//网络错误
			this.failingUrl = failingUrl;
			
		}
		
	}

}

/*
 * Drives the help activity's WebView state. The progress bar is shown while a page loads, and the
 * page's play() script starts on the firework preview page in mode 12. After a host-lookup
 * failure, reloading that same URL reveals the llyt_main content.
 */
package com.cytanix.app.yuzai.show;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.fish.FishUtil;

final class HelpWebClient extends WebViewClient {
	
	final YuzaiHelpActivity activity;
	
	private String failingUrl;
	private View content;

	HelpWebClient(YuzaiHelpActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		activity.progressBar.setVisibility(View.INVISIBLE);
		// Uses contains, so a URL with extra text around the preview URL still triggers play().
		if (activity.mode == 12 && url != null && url.contains(FishUtil.getFireworkPreviewUrl(activity.application))) {
			view.loadUrl("javascript:play()");
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
		
		// A start of the URL that last failed DNS lookup shows the content once and clears the
		// record, and any other start hides it. The view and the submit listener are set up on
		// first use.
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
		
		// Other error codes leave failingUrl unchanged.
		if (errorCode == ERROR_HOST_LOOKUP) {
			
			//网络错误
			this.failingUrl = failingUrl;
			
		}
		
	}

}

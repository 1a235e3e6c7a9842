/*
 * Web view client that drives the loading indicator and an error page. onReceivedError remembers a
 * URL whose host lookup failed. The next onPageStarted for that same URL shows the error layout
 * and wires its reload button once; any other page start hides it. Link clicks are always reported
 * as handled.
 */
package com.cytanix.util.chat.listitem;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.util.ViewIds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UrlWebViewClient extends WebViewClient {
	
	final UrlWebViewActivity activity;
	
	private View retryView;
	private String loadErrorUrl;
	
	UrlWebViewClient(UrlWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showLoading(false);
		super.onPageStarted(view, url, favicon);
		if (loadErrorUrl != null && loadErrorUrl.equals(url)) {
			loadErrorUrl = null;
			// The error view and its reload listener are looked up once and reused for later
			// errors.
			if (retryView == null) {
				retryView = activity.findViewById(ViewIds.errorLayout);
				activity.findViewById(ViewIds.reloadButton).setOnClickListener(new ReloadClickListener( this));
			}
			retryView.setVisibility(View.VISIBLE);
		} else if (retryView != null) {
			retryView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (errorCode == ERROR_HOST_LOOKUP) 
			this.loadErrorUrl = failingUrl;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			// Accepts an optional scheme or www prefix, then a domain or dotted IPv4 host, an
			// optional port and a path, with no whitespace or CJK characters; matches() requires
			// the whole URL to fit.
			String regex = "(http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4e00-\u9fa5\\s]{1,}?\\.([a-zA-Z][-a-zA-Z0-9]{1,}))" + //域名
					"|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))" + //IP形式的URL- 3位数字.3位数字.3位数字.3位数字
					"(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,}";
			Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(url);

			String log = "shouldOverrideUrlLoading:" + url;
			if (matcher.matches()) {
				activity.webInfo.url = url;
				view.loadUrl(url);
			}
		} catch (Exception e) {
			String log = "shouldOverrideUrlLoading:" + url + ", exp:" + e;
		}
		// Returning true stops the WebView's own handling, so a URL that fails the pattern is not
		// loaded at all.
		return true;
	}

}

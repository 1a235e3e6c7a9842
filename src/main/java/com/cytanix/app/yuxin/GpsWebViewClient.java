/*
 * Links a WebView's page events to the activity's loading indicator and retry panel.
 * onReceivedError keeps the failing URL only for host-lookup errors. The next onPageStarted for
 * exactly that URL clears it and shows llyt_main, and a start for any other URL hides the panel if
 * it was found before. onPageFinished hides the indicator that onPageStarted shows.
 */
package com.cytanix.app.yuxin;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;

/**
 * 页面因域名解析失败加载出错时显示重试布局
 */
final class GpsWebViewClient extends WebViewClient {
	
	final CytanixGpsWebActivity activity;
	private String failingUrl;
	private View llyt_main;

	GpsWebViewClient(CytanixGpsWebActivity activity) {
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
		
		if(failingUrl != null && failingUrl.equals(url)){
			failingUrl = null;

			// The panel is looked up only once, at the same time as btn_submit clicks are routed
			// to the activity; later failures reuse the cached view.
			if(llyt_main == null){
				llyt_main = activity.findViewById(R.id.llyt_main);
				activity.findViewById(R.id.btn_submit).setOnClickListener(activity);
			}
			llyt_main.setVisibility(View.VISIBLE);
		} else if(llyt_main != null){
			llyt_main.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if(errorCode == ERROR_HOST_LOOKUP){
			this.failingUrl = failingUrl;
		}
	}
}

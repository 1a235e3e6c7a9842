/*
 * Manages loading and the error panel for the web detail screen. Page starts show loading and page
 * finishes hide it. A host-lookup error stores the failing URL, and when that URL starts again,
 * the activity's panel becomes visible with its button handled by the activity. Any other page
 * start hides the panel.
 */
package com.cytanix.app.fishWood.detail;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;

final class WoodFishWebDetailClient extends WebViewClient {
	 
	final WoodFishWebDetailActivity activity;
	
	private View mainLayout;
	
	private String failingUrl;
	
    WoodFishWebDetailClient(WoodFishWebDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public final void onPageFinished(WebView view, String url) {
    	super.onPageFinished(view, url);
    	activity.hideLoading();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
    	activity.showLoading(false);
    	super.onPageStarted(view, url, bitmap);
    	
    	// failingUrl is cleared on use, so each recorded error shows the panel once. mainLayout
    	// and its button listener are found the first time the panel is needed.
    	if (failingUrl != null && failingUrl.equals(url)) {
			failingUrl = null;
			if (mainLayout == null) {
				mainLayout = activity.findViewById(R.id.llyt_main);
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
		if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
			this.failingUrl = failingUrl;
		}
	}
}

/*
 * Drives the web screen's title, loading indicator and error panel from page events. Each page
 * start sets the title by matching the URL against the activity's known URLs, shows loading, and
 * hides the panel. A host-lookup error records the failing URL, so the next start of that same URL
 * shows the panel instead, with a button click handled by the activity. Page finish hides loading.
 */
package com.cytanix.app.fishWood.detail;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytanix.app.R;

final class WoodFishWebActivityClient extends WebViewClient {
	 
	final WoodFishWebActivity activity;
	
	private View mainLayout;
	
	private String failingUrl;
	
    WoodFishWebActivityClient(WoodFishWebActivity activity) {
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
    	// Checks run in order and the first match wins, so a URL containing both the home and cart
    	// URLs gets the home title. A URL that matches none keeps the current title.
    	if (url != null) {
	    	if (url.contains(activity.homeUrl)) {
	    		activity.titleView.setText("流通处");
	    	} else if (url.contains(activity.cartUrl)) {
	    		activity.titleView.setText("购物车");
	    	} else if (url.contains(activity.orderUrl)) {
	    		activity.titleView.setText("我的订单");
	    	} else if (activity.containsAny(url, activity.orderUrls)) {
	    		activity.titleView.setText("订单详情");
	    	} else if (activity.containsAny(url, activity.refererUrls)) {
	    		activity.titleView.setText("订单支付");
	    	} else if (activity.containsAny(url, activity.viewUrls)) {
	    		activity.titleView.setText("支付结果");
	    	}
    	}
    	
    	activity.showLoading(false);
    	
    	super.onPageStarted(view, url, bitmap);
    	
    	// The error arrives during the failed load, so the panel appears when that same URL starts
    	// again. failingUrl is cleared on use, and the panel and its button listener are looked up
    	// only once.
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
		// Only host-lookup errors are recorded; other error codes never show the panel.
		if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
			this.failingUrl = failingUrl;
		}
	}
}

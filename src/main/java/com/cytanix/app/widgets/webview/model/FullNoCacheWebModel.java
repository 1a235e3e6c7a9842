package com.cytanix.app.widgets.webview.model;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;

import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

/**
 * A web model whose pages are always fetched afresh, never from the cache.
 */
public class FullNoCacheWebModel extends BaseWebModel {

	public FullNoCacheWebModel(Context context, Intent intent, IWebView iWebView) {
		super(context, intent, iWebView);
	}

	@Override
	public void bindWebView(CytanixWebView view) {
		super.bindWebView(view);
		view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
}

package com.cytanix.app.mall.model;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.webview.CytanixWebView;

/**
 * Answer of the engine to a mall page request (1507329): on success the packet it built is
 * posted to the portal's page url.
 */
final class InitViewCallback extends EngineCallback {

	final BaseMallModel model;
	final CytanixWebView webView;

	InitViewCallback(BaseMallModel model, CytanixWebView webView) {
		this.model = model;
		this.webView = webView;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result == 0 && data != null) {
			webView.postUrl(model.getURL(), data.toByteArray());
		}
	}
}

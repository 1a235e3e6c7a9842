package com.cytanix.app.mall.model;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.webview.CytanixWebView;

/**
 * Answer of the engine to a script-driven mall page request (1507329): on success the packet it
 * built is posted to the page url of NewBaseMallModel.
 */
final class LoadCallback extends EngineCallback {

	final NewBaseMallModel model;
	final CytanixWebView webView;

	LoadCallback(NewBaseMallModel model, CytanixWebView webView) {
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

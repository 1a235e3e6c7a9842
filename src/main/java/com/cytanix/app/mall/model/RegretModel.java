/*
 * Configures the regret-medicine page: a posted myRegretMedicine request with a fixed title, using
 * the bridge and back handling of NewBaseMallModel.
 */
package com.cytanix.app.mall.model;

import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

public class RegretModel extends NewBaseMallModel{
	
	private String webBackURL = "";

	public RegretModel(Context context, Intent intent, IWebView iWebView) {
		super(context, intent, iWebView);
	}

	@Override
	protected CytanixMap postData(CytanixWebView webView) {
		CytanixMap map = new CytanixMap();
		map.put(281, "myRegretMedicine");
		return map;
	}
	
	@Override
	protected void initTitleView() {
		mIWebView.updateTitleView(0, 4, 0, 0);
		mIWebView.updateTitleTv("后悔药");
	}

	/**
	 * Overridden with an empty body, so a refresh request does nothing on this page.
	 */
	@Override
	public void webRefresh() {
	}
	
	public void webSetNewUrl(String url) {
		this.webBackURL = url;
	}
}

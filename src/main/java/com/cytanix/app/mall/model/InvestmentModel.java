/*
 * Supplies the investment page's request data, an otherwise empty map with key 281 set to
 * "investment"; loading and everything else come from BaseMallModel.
 */
package com.cytanix.app.mall.model;

import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

public class InvestmentModel extends BaseMallModel {

	public InvestmentModel(Context context, Intent intent, IWebView iWebView) {
		super(context, intent, iWebView);
	}

	@Override
	protected CytanixMap postData(CytanixWebView webView) {
		CytanixMap map = new CytanixMap();
		map.put(281, "investment");
		return map;
	}

}

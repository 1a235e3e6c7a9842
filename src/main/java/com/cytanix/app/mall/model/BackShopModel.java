/*
 * Shop page model. It takes a code from the bundle in the Intent, falling back to the
 * application's account code, and posts it with fixed page parameters when the page loads. The
 * title bar uses the 0, 4 setting with a fixed shop title, and refresh requests do nothing.
 */
package com.cytanix.app.mall.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

public class BackShopModel extends NewBaseMallModel {

	private long mCode;
	private String webBackURL = "";
	public BackShopModel(Context context, Intent intent, IWebView iWebView) {
		super(context, intent, iWebView);
		Bundle bundle = intent.getBundleExtra("inent_web_view_bundel_key");
		// The bundle must exist under this key. When it has no "code", mCode falls back to the
		// application's account code.
		mCode = bundle.getLong("code", BaseApp.getApplication().getAccountCode());
	}

	@Override
	protected void initTitleView() {
		mIWebView.updateTitleView(0, 4, 0, 0);
		mIWebView.updateTitleTv("商店");
	}

	@Override
	protected CytanixMap postData(CytanixWebView view) {
		// Sends a fixed page selector, mCode and constant values under numeric field keys.
		// BaseMallModel.loadInitView adds the issuer code before submitting.
		CytanixMap cytanixMap = new CytanixMap();
		cytanixMap.put(281, "hozShop");
		cytanixMap.put(845, mCode);
		cytanixMap.put(662, 0L);
		cytanixMap.put(256, "全部");
		cytanixMap.put(779, "100");
		return cytanixMap;
	}

	@Override
	public void webRefresh() {
	}
	
	public void webSetNewUrl(String url){
		this.webBackURL = url;
	}

}

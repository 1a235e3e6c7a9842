/*
 * Configures one web page that serves both the street and the shop view, chosen by the type int in
 * the launch bundle: type 1 selects the street request and title, any other value the shop.
 */
package com.cytanix.app.mall.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

public class NoStreetShopModel extends NewBaseMallModel {
	
	private int mType;

	public NoStreetShopModel(Context context, Intent intent, IWebView iWebView) {
		super(context, intent, iWebView);
		// The launch bundle must be present; an absent type reads as 0, which selects the shop
		// view.
		Bundle bundle = intent.getBundleExtra("inent_web_view_bundel_key");
		mType = bundle.getInt("type");
	}

	@Override
	protected CytanixMap postData(CytanixWebView webView) {
		CytanixMap map = new CytanixMap();
		if(mType == 1){
			map.put(281, "initStreet");
		}else{
			map.put(281, "initShop");
		}
		return map;
	}
	
	@Override
	protected void initTitleView() {
		mIWebView.updateTitleView(0, 4, 0, 0);
		if(mType == 1){
			mIWebView.updateTitleTv("街道");
		}else{
			mIWebView.updateTitleTv("铺面");
		}
	}
	
	@Override
	public void webRefresh() {
	}
}

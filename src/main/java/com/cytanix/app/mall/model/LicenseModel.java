/*
 * Drives the fish-work web page and bridges it to native screens: it picks a map location through
 * LocatingMapActivity and returns the result to the page via selectMapPosition, opens friend
 * selection for an entity code, and redirects back presses once to a page-supplied URL. openMap
 * must come before doActivityResult, which reacts only to the MAP request code with RESULT_OK.
 */
package com.cytanix.app.mall.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.chat.RequestCode;
import com.cytanix.app.chat.media.map.LocatingMapActivity;
import com.cytanix.app.circle.circlework.invite.WorkInviteSelectModel;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

public class LicenseModel extends BaseMallModel {
	
	private String webBackURL = "";

	public LicenseModel(Context context, Intent intent, IWebView iWebView) {
		super(context, intent, iWebView);
	}

	@Override
	protected CytanixMap postData(CytanixWebView webView) {
		CytanixMap map = new CytanixMap();
		map.put(281, "fishWork");
		return map;
	}
	
	@Override
	protected void initTitleView() {
		mIWebView.updateTitleView(8, 8, 0, 0);
		mIWebView.updateTitleTv("鱼工");
	}
	
	/**
	 * Requires mContext to be an Activity; the starting coordinates go out as long_lng/long_lat,
	 * while the result comes back under double_lng/double_lat.
	 */
	public void openMap(double lng, double lat){
		Intent mIntent = new Intent(mContext, LocatingMapActivity.class);
		mIntent.putExtra("long_lng", lng);
		mIntent.putExtra("long_lat", lat);
		((Activity) mContext).startActivityForResult(mIntent, RequestCode.MAP.ordinal());
	}
	
	@Override
	public void doActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RequestCode.MAP.ordinal()) {
			if (resultCode == Activity.RESULT_OK) {
				String aMapAddress = data.getStringExtra("addressName");
				// Missing coordinates default to 0.
				double lat = data.getDoubleExtra("double_lat", 0);
				double lng = data.getDoubleExtra("double_lng", 0);
				selectMapPosition(lng, lat, aMapAddress);
			}
		}
	}
	
	@Override
	protected void customOpenFileChoose(Activity activity, String acceptType) {
		customFileChoose(activity, acceptType);
	}
	
	@Override
	public boolean doClickBack(CytanixWebView webView) {
		boolean back = false;
		// The same one-shot redirect as the shop model: webBackURL is loaded only when mIsPay is
		// set, then cleared, and this path returns false.
		if(!TextUtils.isEmpty(webBackURL) && mIsPay){
			webView.loadUrl(webBackURL);
			webBackURL = "";
		}else{
			back = super.doClickBack(webView);
		}
		return back;
	}
	
	public void webSetNewUrl(String url) {
		this.webBackURL = url;
	}
	
	public void entityEmployeeString(String acode){
		// A non-numeric acode is reported with a toast instead of opening the selector.
		try {
			long aCode = Long.parseLong(acode);
			Bundle bundle = new Bundle();
			bundle.putLong("key_entity_code", aCode);
			SelectFriendActivity.startSelectFriendActivity((Activity) mContext, WorkInviteSelectModel.class, bundle, 0);
		} catch (NumberFormatException e) {
			ToastUtil.toast("数据错误");
		}
	}
}

/*
 * Configures the scene web page and passes the user's choice back to the launching screen by
 * broadcast. The constructor reads type, category, id and activity from the launch bundle, and
 * postData sends them as a caseScene request. setCaseAnswer or setCaseId broadcast the picked id
 * and finish the hosting activity.
 */
package com.cytanix.app.mall.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;

public class PatrolModel extends BaseMallModel {

	private int mType;
	private int mCategory;
	private int mSelectID;
	private int mActivity;
		
	public PatrolModel(Context context, Intent intent, IWebView iWebView) {
		super(context, intent, iWebView);
		Bundle bundle = intent.getBundleExtra("inent_web_view_bundel_key");
		mType = bundle.getInt("type");
		mCategory = bundle.getInt("categories");
		mSelectID = bundle.getInt("id");
		mActivity = bundle.getInt("activity");
	}

	@Override
	protected CytanixMap postData(CytanixWebView webView) {
		CytanixMap map = new CytanixMap();
		map.put(281, "caseScene");
		map.put(662, mType);
		map.put(3, mSelectID);
		// The category is sent only for type 1.
		if(mType == 1){
			map.put(741, mCategory);
		}
		return map;
	}
	
	@Override
	protected void initTitleView() {
		mIWebView.updateTitleView(8, 8, 0, 0);
		mIWebView.updateTitleTv("场景");
	}
	
	public void setCaseAnswer(String id){
		// A null id is ignored; otherwise it must be a decimal integer, and mContext must be a
		// BaseActivity2 so it can be finished after the broadcast.
		if(id != null){
			Intent intent = new Intent("com.cytanix.app.action_scene_study");
			intent.putExtra("count", Integer.parseInt(id));
			intent.putExtra("activity", mActivity);
			mContext.sendBroadcast(intent);	
			((BaseActivity2) mContext).finish();
		}
	}
	
	public void setCaseId(String id){
		if(id != null){
			Intent intent = new Intent("com.cytanix.app.action_scene");
			intent.putExtra("count", Integer.parseInt(id));
			mContext.sendBroadcast(intent);
			((BaseActivity2) mContext).finish();
		}
	}
	@Override
	public void doClickMenu() {
		ToastUtil.toast("确定");
		super.doClickMenu();
	}
}

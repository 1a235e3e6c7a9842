package com.cytanix.app.widgets.webview.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cytanix.app.widgets.webview.IWebView;

/**
 * A web page with a menu on the right of the title bar; subclasses show their popup from
 * doClickMenu, anchored on rightView.
 */
public class CycleWebModel extends BaseWebModel {

	protected PopupWindow mPopupWindow;
	protected ImageView rightView;

	public CycleWebModel(Context context, Intent intent, IWebView iWebView) {
		super(context, intent, iWebView);
	}

	@Override
	protected void initTitleView() {
		mIWebView.updateTitleView(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
	}

	@Override
	public void setTitleRightIv(ImageView titleRightIv) {
		rightView = titleRightIv;
	}
}

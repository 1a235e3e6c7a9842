/*
 * Web page model whose menu shows a share popup for the loaded page. It keeps a bundle of URL
 * details from the intent, or an empty one when the intent has none. Each received page title is
 * written into that bundle under urlTitle. The popup is given this same bundle object.
 */
package com.cytanix.app.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.cytanix.app.widgets.webview.IWebView;
import com.cytanix.app.widgets.webview.model.CycleWebModel;

public class ChatUrlWebModel extends CycleWebModel implements ShareCallback {

	private Bundle mUrlBundle;

	public ChatUrlWebModel(Context context, Intent intent, IWebView mWebView) {
		super(context, intent, mWebView);
		mUrlBundle = intent.getBundleExtra("inent_web_view_bundel_key");
		if (mUrlBundle == null) {
			mUrlBundle = new Bundle();
		}
	}

	@Override
	public void doClickMenu() {
		// The popup is built on the first click and reused, and each later click toggles it
		// between shown and dismissed.
		if (mPopupWindow == null) {
			SharePopup sharePopup = new SharePopup(mContext, getInitUrl(), mUrlBundle);
			sharePopup.setShareCallback(this);
			mPopupWindow = sharePopup.getPopupWindow();
		}
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				mPopupWindow.showAtLocation(rightView, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	@Override
	public void onReceivedTitle(String title) {
		super.onReceivedTitle(title);
		mUrlBundle.putString("urlTitle", title);
	}

	@Override
	public void webRefresh() {
		// ShareCallback hook that reloads the current page.
		refreshWebView();
	}


}

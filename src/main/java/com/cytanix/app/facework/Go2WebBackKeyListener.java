/*
 * Makes the back key walk back through the web view's history, consuming the key; with no earlier
 * page, it falls through to default handling.
 */
package com.cytanix.app.facework;

import android.view.KeyEvent;
import android.view.View;

final class Go2WebBackKeyListener implements View.OnKeyListener {

	final Go2WebActivity activity;
	
	Go2WebBackKeyListener(Go2WebActivity host) {
		this.activity = host;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.webView.canGoBack()) {
				activity.webView.goBack();
				return true;
			}
		}
		return false;
	}
	
}

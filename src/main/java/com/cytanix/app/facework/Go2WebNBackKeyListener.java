/*
 * Makes the back key walk back through the web view's history, consuming the key; with no earlier
 * page, it falls through to default handling.
 */
package com.cytanix.app.facework;

import android.view.KeyEvent;
import android.view.View;

final class Go2WebNBackKeyListener implements View.OnKeyListener {

	final Go2WebNActivity activity;
	
	Go2WebNBackKeyListener(Go2WebNActivity host) {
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

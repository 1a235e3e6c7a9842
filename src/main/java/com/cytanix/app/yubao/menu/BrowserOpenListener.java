/*
 * Click listener that asks the owning YubaoInfoActivity to open the current page URL in an
 * external browser.
 */
package com.cytanix.app.yubao.menu;

import android.view.View;

/**
 * 
 * 功能：在浏览器中打开当前链接
 */
final class BrowserOpenListener implements View.OnClickListener {
	
	final YubaoInfoActivity activity;

	BrowserOpenListener(YubaoInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openInBrowser();
	}
	
}

/*
 * Stores in pendingCount the root layout height minus the title bar height, e.g. 1800 - 150 = 1650
 * px; before layout has run, getHeight() returns 0.
 */
package com.cytanix.util.chat.listitem;

import com.cytanix.util.DimenRes;

/** 获取工具条高度 */
final class ToolbarHeightUpdater implements Runnable {

	final UrlWebViewActivity activity;
	
	ToolbarHeightUpdater(UrlWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.pendingCount =  activity.rootLayout.getHeight() - activity.getResources().getDimensionPixelSize(DimenRes.titleBarHeight);
	}

}

/*
 * Lets the hardware back key step back through the download page's web history. Once no history is
 * left, it returns false so normal back handling applies.
 */
package com.cytanix.util.yujing;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	
	/** 下载界面 */
	final DownLoadActivity activity;

	BackKeyListener(DownLoadActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		
		boolean flag;

		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
			
			activity.webView.goBack();
			flag = true;
		} else {
			
			flag = false;
		}

		return flag;
	}
}

/*
 * Reloads the current page. The reload passes through onPageStarted, which hides the error view
 * unless a new failure was recorded.
 */
package com.cytanix.util.yujing;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	
	/** webView 适配 */
	final DownLoadWebViewClient webViewClient;

	ReloadClickListener(DownLoadWebViewClient webViewClient) {
		
		this.webViewClient = webViewClient;
	}

	@Override
	public final void onClick(View v) {
		
		/* 再次加载 */
		webViewClient.activity.webView.reload();
	}
	
}

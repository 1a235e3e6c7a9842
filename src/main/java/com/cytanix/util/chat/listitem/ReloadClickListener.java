/*
 * Reloads the web view of the activity that owns the given UrlWebViewClient; that client attaches
 * it to the error page's reload button.
 */
package com.cytanix.util.chat.listitem;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

	final UrlWebViewClient webClient;
	
	ReloadClickListener(UrlWebViewClient webClient) {
		this.webClient = webClient;
	}
	
	@Override
	public void onClick(View v) {
		webClient.activity.webView.reload();
	}
	
}

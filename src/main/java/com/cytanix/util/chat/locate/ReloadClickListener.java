/*
 * Reloads FixedGMapActivity's WebView, reached through the web view client that attached this
 * listener to the reload button.
 */
package com.cytanix.util.chat.locate;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

	final FixedGMapWebViewClient holder;
	
	ReloadClickListener(FixedGMapWebViewClient holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		holder.activity.webView.reload();
	}
	
}

/*
 * Runs the page's searchAddr() function in the fragment's WebView when the address row is clicked.
 */
package com.cytanix.util.chat.locate;

import android.view.View;

/**
 * 关键词搜索事件处理器
 */
final class GMapSearchClickListener implements View.OnClickListener {

	final ChatGMapFragment fragment;
	
	GMapSearchClickListener(ChatGMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.webView.loadUrl("javascript:searchAddr()");
	}
}

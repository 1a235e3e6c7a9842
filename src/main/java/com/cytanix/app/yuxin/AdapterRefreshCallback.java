/*
 * Bridges the image loader's key callback to the message list, so each received key redraws the
 * whole adapter.
 */
package com.cytanix.app.yuxin;

import com.cytanix.util.yuyou.LongCallback;

/**
 * 列表刷新回调
 * 
 */
final class AdapterRefreshCallback implements LongCallback {

	final MessageAdapter adapter;
	
	AdapterRefreshCallback(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onKeyReceived(long id) {
		adapter.notifyDataSetChanged();
	}
	
}

/*
 * Completion callback that MessageAdapter gives to its FriendMessageLoader; each time the loader
 * completes, the message list is redrawn.
 */
package com.cytanix.app.yuxin.tradefri;

import com.cytanix.util.yuyou.VoidCallback;

final class DataChangeListener implements VoidCallback {

	final MessageAdapter adapter;
	final YuyouMessageActivity activity;
	
	DataChangeListener(MessageAdapter adapter, YuyouMessageActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		adapter.notifyDataSetChanged();
	}
	
}

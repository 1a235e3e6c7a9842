/*
 * Callback for the adapter's head image loader that restarts the contact loader, ignoring the code
 * it receives.
 */
package com.cytanix.app.nfacework.dropdown.info;

import com.cytanix.util.yuyou.LongCallback;

/**
 * 头像加载器回调，触发列表重新加载
 */
final class ContactChangeListener implements LongCallback {

	final ChatInfoAdapter adapter;
	
	ContactChangeListener(ChatInfoAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onKeyReceived(long activityCode) {
		adapter.contactLoader.start();
	}
	
}

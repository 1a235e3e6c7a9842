/*
 * Callback that reloads the fragment's group list whenever a key arrives, ignoring the key's
 * value.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.yuyou.LongCallback;

final class YuqunDataChangeListener implements LongCallback {

	final YuqunFragment fragment;
	
	YuqunDataChangeListener(YuqunFragment context) {
		this.fragment = context;
	}
	
	@Override
	public void onKeyReceived(long key) {
		fragment.groupListLoader.refresh();
	}
}

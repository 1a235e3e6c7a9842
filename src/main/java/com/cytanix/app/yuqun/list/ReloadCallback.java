/*
 * Given to the head loader; it ignores the code and calls helper.start(), the same call setKeyword
 * uses to reload the list.
 */
package com.cytanix.app.yuqun.list;

import com.cytanix.util.yuyou.LongCallback;

final class ReloadCallback implements LongCallback {
	final YushengListAdapter adapter;
    final YushengBaseFragment fragment;
    
    ReloadCallback(YushengListAdapter adapter, YushengBaseFragment fragment) {
    	this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public void onKeyReceived(long code) {
		adapter.helper.start();
	}
}

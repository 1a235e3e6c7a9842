/*
 * Passed to the view loader at construction; whenever it fires with a code, the whole week record
 * list is reloaded rather than only the affected row.
 */
package com.cytanix.app.yulong;

import com.cytanix.util.yuyou.LongCallback;

final class ShouZhangRemoveCallback implements LongCallback {
	
	final YulongShouZhangAdapter adapter;
	
	final YulongShouZhangFragment fragment;
	
	ShouZhangRemoveCallback(YulongShouZhangAdapter adapter, YulongShouZhangFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public void onKeyReceived(long code) {
		adapter.dataManager.refresh();
	}

}

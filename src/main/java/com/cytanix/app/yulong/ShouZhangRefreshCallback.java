/*
 * Runs when the week record list finishes a refresh: it redraws the rows, then shows the
 * fragment's empty placeholder only when no items remain.
 */
package com.cytanix.app.yulong;

import com.cytanix.util.yuyou.VoidCallback;

final class ShouZhangRefreshCallback implements VoidCallback {
	
	final YulongShouZhangAdapter adapter;
	
	final YulongShouZhangFragment fragment;

	ShouZhangRefreshCallback(YulongShouZhangAdapter adapter, YulongShouZhangFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public void onComplete() {
		adapter.notifyDataSetChanged();
		adapter.fragment.setNoShellVisible(adapter.items.size() <= 0);
	}
	
}

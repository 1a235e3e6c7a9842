/*
 * On a refresh request, this callback first marks any load-more as complete in the list view and
 * then reloads the fragment's data.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.app.yuquan.RefreshCallback;

final class ResetCallback implements RefreshCallback {
	final YuquanBaseFragment fragment;
	ResetCallback(YuquanBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh() {
		fragment.listView.onLoadMoreComplete();
		fragment.reloadData();
	}
}

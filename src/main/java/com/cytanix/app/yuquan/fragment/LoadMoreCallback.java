/*
 * On the load-more action, calls the adapter's requestCode with the time returned by
 * getLastItemTime.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.app.yuquan.ActionCallback;

final class LoadMoreCallback implements ActionCallback {
	final YuquanBaseFragment fragment;
	LoadMoreCallback(YuquanBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		fragment.adapter.requestCode(fragment.adapter.getLastItemTime());
	}
}

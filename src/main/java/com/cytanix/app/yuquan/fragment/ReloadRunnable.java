/*
 * Runnable that ends the list's refresh state by calling its refresh-complete method.
 */
package com.cytanix.app.yuquan.fragment;

final class ReloadRunnable implements Runnable {
	
	final YuquanFragment fragment;
	
	ReloadRunnable(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.listView.onRefreshComplete();
	}
	
}

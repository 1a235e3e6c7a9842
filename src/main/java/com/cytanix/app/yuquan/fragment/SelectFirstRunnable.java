/*
 * Jumps the list to its first row, starts the refresh indicator and triggers the fragment's
 * delayed refresh.
 */
package com.cytanix.app.yuquan.fragment;

final class SelectFirstRunnable implements Runnable {
	
	final YuquanFragment fragment;
	
	SelectFirstRunnable(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.listView.setSelected(true);
		fragment.listView.setSelection(0);
		fragment.listView.startRefreshing();
		fragment.delayRefresh();
	}
	
}

/*
 * Refreshes the fragment's data, ignoring any exception, and clears pendingRefresh whether or not
 * the refresh succeeded.
 */
package com.cytanix.app.yutang;

/**
 * 刷新线程任务
 * 
 */
final class RefreshRunnable implements Runnable {

	final YutangItemFragment fragment;

	RefreshRunnable(YutangItemFragment yutangItemFragment) {
		this.fragment = yutangItemFragment;
	}

	@Override
	public final void run() {
		try {
			fragment.refreshData();
		} catch (Exception e) {}
		fragment.pendingRefresh = false;
	}
}

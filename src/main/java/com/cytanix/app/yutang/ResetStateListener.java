/*
 * Ignores the index, refreshes the adapter, clears hasPending and then reloads the fragment data,
 * in that order.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SelectCallback;

/**
 * 重置状态并刷新
 * 
 */
final class ResetStateListener implements SelectCallback {

	final YutangItemFragment fragment;

	ResetStateListener(YutangItemFragment yutangItemFragment) {
		this.fragment = yutangItemFragment;
	}

	@Override
	public final void onSelect(int index) {
		fragment.refreshAdapter();
		fragment.hasPending = false;
		fragment.refreshData();
	}
}

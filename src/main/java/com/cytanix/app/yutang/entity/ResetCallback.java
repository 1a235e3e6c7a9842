/*
 * Any selection shows progress, clears hasNetwork and refreshes, so the fragment reloads with its
 * progress indicator visible.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.helper.SelectCallback;

final class ResetCallback implements SelectCallback {

	final YutangItemEntityOutSideFragment fragment;
	
	ResetCallback(YutangItemEntityOutSideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelect(int item) {
		fragment.showProgress();
		fragment.hasNetwork = false;
		fragment.refresh();
	}

}

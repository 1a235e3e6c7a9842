/*
 * On confirmation, forwards straight to the fragment's onNestClick, with no checks or state of its
 * own.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.WaterConfirmListener;

/**
 * 刷新监听
 * 
 */
final class RefreshCallback implements WaterConfirmListener {

	final YutangItemFragment fragment;

	RefreshCallback(YutangItemFragment yutangItemFragment) {
		this.fragment = yutangItemFragment;
	}

	@Override
	public final void onConfirm() {
		fragment.onNestClick();
	}
}

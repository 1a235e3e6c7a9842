/*
 * On each treat callback, calls adjustNestTime on the fragment's main activity and does nothing
 * else.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.TreatCallback;

/**
 * 回调时通知主界面
 * 
 */
final class ShowLoadingCallback implements TreatCallback {

	final YutangItemFragment fragment;

	ShowLoadingCallback(YutangItemFragment yutangItemFragment) {
		this.fragment = yutangItemFragment;
	}

	@Override
	public final void onTreat() {
		fragment.mainActivity.adjustNestTime();
	}
}

/*
 * Confirming the water prompt starts the rob flow by calling startRob on the outside fragment.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.helper.WaterConfirmListener;

final class OnRefreshCallback implements WaterConfirmListener {
	
	final YutangItemEntityOutSideFragment fragment;
	
	OnRefreshCallback(YutangItemEntityOutSideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		fragment.startRob();
	}

}

/*
 * After the send-fish dialog is confirmed, asks the fragment to request info again for the item
 * code held by the parent listener. position and ready are not read.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.helper.SendFishConfirmListener;

final class RodConfirmListener implements SendFishConfirmListener {

	final ChairRodListener parent;
	
	RodConfirmListener(ChairRodListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSendConfirm(int position, int ready) {
		parent.adapter.fragment.requestInfo(parent.itemId);
	}

}

/*
 * Sends the fish once the send dialog is confirmed. It passes the chosen type and status together
 * with the slot's level nibble and D flag, taken from the item the parent listener holds.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SendFishConfirmListener;
import com.cytanix.util.struct.game.SlotInfo;

final class SortThrowListener implements SendFishConfirmListener {

	final SortFishTypeListener parent;

	SortThrowListener(SortFishTypeListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onSendConfirm(int ftype, int fstatus) {
		YutangSortActivity activity = parent.owner.activity;
		String message = "送鱼弹出框：podcode:" + parent.item.masked + "|type:" + ftype;
		parent.owner.activity.sendFish(parent.item.masked, ftype, fstatus, SlotInfo.getLowNibble(parent.item.timeA), SlotInfo.getFlagD(parent.item.index), null);
	}
}

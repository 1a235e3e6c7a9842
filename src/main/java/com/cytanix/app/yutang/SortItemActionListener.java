/*
 * After the sale is confirmed, sends action 52 for the row's masked code, with zero values and no
 * note.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SellConfirmListener;
import com.cytanix.util.struct.game.SlotInfo;

final class SortItemActionListener implements SellConfirmListener {

	final YutangSortAdapter owner;
	final SlotInfo item;

	SortItemActionListener(YutangSortAdapter owner, SlotInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onConfirm() {
		owner.activity.sendFish(item.masked, 52, 0, 0, 0, null);
	}
}

/*
 * Behaves the same as FishSaleCallback: it forwards the stored record only for confirm id 1 with a
 * non-null listener.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.struct.game.ExtendedRecord;

final class FishSaleCallbackAlt implements ConfirmListener {

	final YutangListener target;
	final ExtendedRecord item;
	
	FishSaleCallbackAlt(YutangListener target, ExtendedRecord item) {
		this.target = target;
		this.item = item;
	}
	
	@Override
	public void onConfirm(int id) {
		if (id != 1 || target == null) {
			return;
		}
		target.onItemSelected(item);
	}

}

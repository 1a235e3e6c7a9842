/*
 * Confirm callback that passes its stored record to onItemSelected only when the confirm id is 1
 * and a listener is present.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.struct.game.ExtendedRecord;

final class FishSaleCallback implements ConfirmListener {

	final YutangListener target;
	final ExtendedRecord item;
	
	FishSaleCallback(YutangListener target, ExtendedRecord item) {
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

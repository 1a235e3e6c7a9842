/*
 * Confirming the sell dialog sends one request for the bound SlotInfo through the adapter's
 * fragment.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SellConfirmListener;
import com.cytanix.util.struct.game.SlotInfo;

class ItemActionListener implements SellConfirmListener {

	final YutangItemAdapter owner;
	final SlotInfo item;
	
	ItemActionListener(YutangItemAdapter owner, SlotInfo item){
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onConfirm() {
		// Uses code 52, zero for the other numbers and no text.
		owner.fragment.sendItem(item.masked, 52, 0, 0, 0, null);
	}
	
}

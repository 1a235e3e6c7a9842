/*
 * Sends the text typed into the input dialog as the code-55 request for the item held by the
 * parent YutangItemMenuListener.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.InputListener;
import com.cytanix.util.struct.game.SlotInfo;

class ItemMenuNameListener implements InputListener {

	final YutangItemMenuListener menuListener;
	
	ItemMenuNameListener(YutangItemMenuListener menuListener){
		this.menuListener = menuListener;
	}
	
	@Override
	public void onInput(String name) {
		// The nibble comes from the item's timeA and the flag from its index, both through
		// SlotInfo.
		menuListener.owner.fragment.sendItem(menuListener.item.masked, 55, 0, SlotInfo.getLowNibble(menuListener.item.timeA), SlotInfo.getFlagD(menuListener.item.index), name);
	}
	
}

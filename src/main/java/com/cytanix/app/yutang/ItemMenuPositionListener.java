/*
 * Turns the source and target positions chosen in the send dialog into a request for the menu
 * listener's item.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SendFishConfirmListener;
import com.cytanix.util.struct.game.SlotInfo;

class ItemMenuPositionListener implements SendFishConfirmListener {
	
	final YutangItemMenuListener menuListener;
	
	ItemMenuPositionListener(YutangItemMenuListener menuListener){
		this.menuListener = menuListener;
	}

	@Override
	public void onSendConfirm(int sourcePos, int targetPos) {
		// The positions fill the two slots that the name path fills with 55 and 0, and no text is
		// sent.
		menuListener.owner.fragment.sendItem(menuListener.item.masked, sourcePos, targetPos, SlotInfo.getLowNibble(menuListener.item.timeA), SlotInfo.getFlagD(menuListener.item.index), null);
	}

}

package com.cytanix.app.fishWood.chat;

import com.cytanix.app.fishWood.dialog.PrayDialog;
import com.cytanix.app.fishWood.dialog.SelectListener;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

/**
 * Receives the incense kind picked in SelectDialog and opens PrayDialog. The apply is submitted
 * only when that dialog's callback completes, carrying the picked code.
 */
final class XiangyuCountPickListener implements SelectListener {
	
	final WoodFishChatItem owner;
	
	final AbstractEasyMap item;
	
	XiangyuCountPickListener(WoodFishChatItem owner, AbstractEasyMap item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onSelect(int code) {
		new PrayDialog(owner.activity, new XiangyuPurchaseCallback(this, code)).show();
	}

}

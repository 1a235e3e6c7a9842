package com.cytanix.app.fishWood.chat;

import com.cytanix.app.fishWood.dialog.SelectListener;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

/**
 * Forwards a dialog selection to useItem with action code 4 and the chosen index.
 */
final class WoodActionListener implements SelectListener {
	
	final WoodFishNotifyItem owner;
	final AbstractEasyMap dialog;
	
	WoodActionListener(WoodFishNotifyItem owner, AbstractEasyMap dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onSelect(int index) {
		owner.useItem(4, dialog, index);
	}
	
}

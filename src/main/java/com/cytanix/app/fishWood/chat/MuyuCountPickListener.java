/*
 * Receives the mallet kind picked in SelectDialog and submits a type-4 apply for the message with
 * that kind as the code.
 */
package com.cytanix.app.fishWood.chat;

import com.cytanix.app.fishWood.dialog.SelectListener;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class MuyuCountPickListener implements SelectListener {
	
	final WoodFishChatItem owner;
	
	final AbstractEasyMap item;
	
	MuyuCountPickListener(WoodFishChatItem owner, AbstractEasyMap item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onSelect(int code) {
		owner.applyFish(4, item, code);
	}

}

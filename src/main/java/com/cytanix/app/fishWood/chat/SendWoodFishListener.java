/*
 * Receives the text typed in the wood fish dialog and sends it as a group request through the
 * activity's startNet with code 2.
 */
package com.cytanix.app.fishWood.chat;

import com.cytanix.app.fishWood.dialog.WoodInputListener;

final class SendWoodFishListener implements WoodInputListener {
	
	final WoodFishChatActivity activity;
	
	SendWoodFishListener(WoodFishChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onInput(String content) {
		activity.startNet(2, new GroupRequestTask(activity, true, content));
	}
}

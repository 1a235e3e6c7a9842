package com.cytanix.app.fishWood.chat;

import com.cytanix.app.fishWood.dialog.WoodInputListener;

final class ChatInputListener implements WoodInputListener {
	
	final WoodFishChatActivity activity;
	
	ChatInputListener(WoodFishChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInput(String text) {
		// isWood false makes GroupRequestTask submit the text as record type 3.
		activity.startNet(2, new GroupRequestTask(activity, false, text));
	}
	
}

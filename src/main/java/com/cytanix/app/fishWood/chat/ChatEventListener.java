package com.cytanix.app.fishWood.chat;

import com.cytanix.app.fishWood.dialog.ClockDialogListener;

/**
 * Forwards a clock dialog submit to onDialogSubmit, with type and content unchanged.
 */
final class ChatEventListener implements ClockDialogListener {

	final WoodFishChatActivity activity;
	
	ChatEventListener(WoodFishChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmit(int type, String content) {
		activity.sendToGroupOwner(type, content);
	}
	
}

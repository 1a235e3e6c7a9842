/*
 * Callback that, once notified of completion, calls the chat activity's hideMusic; it holds only
 * the activity reference.
 */
package com.cytanix.app.fishWood.chat;

import com.cytanix.util.yuyou.VoidCallback;

final class ActivityRefreshRunnable implements VoidCallback {

	final WoodFishChatActivity activity;
	
	ActivityRefreshRunnable(WoodFishChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		activity.hideMusic();
	}
	
}

/*
 * Runs on the UI thread when a song ends. It marks the message idle with answer 100 and restores
 * the play icon.
 */
package com.cytanix.app.yuxin.chatitem;

import com.cytanix.app.R;
import com.cytanix.util.data.QuanGroupDao;

final class PlayerReadyRunnable implements Runnable {

	final PlayerReadyCallback owner;
	
	PlayerReadyRunnable(PlayerReadyCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		QuanGroupDao.updateChatAnswerAll(owner.owner.context, owner.owner.messageCode, 100);
		owner.owner.cover.setImageResource(R.drawable.play_music_bt);
	}
}

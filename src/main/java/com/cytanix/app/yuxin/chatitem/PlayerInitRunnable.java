/*
 * Runs a short delay after a MusicListItem is created. When the shared player is not playing, it
 * installs GroupSyncCallback as the play-end listener and then stops the player.
 */
package com.cytanix.app.yuxin.chatitem;

import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.player.PlayerController;

final class PlayerInitRunnable implements Runnable {

	final MusicListItem owner;
	final ChatItemHost item;
	final ChatListHost host;
	
	PlayerInitRunnable(MusicListItem owner, ChatItemHost item, ChatListHost host) {
		this.owner = owner;
		this.item = item;
		this.host = host;
	}
	
	@Override
	public void run() {
		// A track that is already playing is left alone, along with the listener it already has.
		if(!PlayerController.getInstance(item.getHostActivity()).isPlaying()) {
			// The listener is installed before stop(), so any play-end notification from this
			// point resets the group's answer flags.
			PlayerController.getInstance(item.getHostActivity()).setPlayEndListener(new GroupSyncCallback(this));
			PlayerController.getInstance(item.getHostActivity()).stop();
		}
	}
}

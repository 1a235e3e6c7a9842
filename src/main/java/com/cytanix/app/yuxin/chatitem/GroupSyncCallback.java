/*
 * A play-end listener that PlayerInitRunnable registers on the shared player. When playback ends
 * it resets the answer state of every message in the current chat group.
 */
package com.cytanix.app.yuxin.chatitem;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.player.PlayEndListener;

/**
 * 播放结束后重置本圈子消息的应答状态
 */
final class GroupSyncCallback implements PlayEndListener {

	final PlayerInitRunnable parent;
	
	GroupSyncCallback(PlayerInitRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onPlayEnd() {
		// The application context and the group code both come from the runnable that installed
		// this callback.
		QuanGroupDao.resetChatAnswer100(parent.item.getHostActivity().getApplication(), parent.host.getChatParams().lGroup);
	}
}

/*
 * Play-end listener set by PlayToggleClickListener. When playback ends it posts a
 * PlayerReadyRunnable to the host activity's main thread.
 */
package com.cytanix.app.yuxin.chatitem;

import android.os.Handler;

import com.cytanix.util.player.PlayEndListener;

final class PlayerReadyCallback implements PlayEndListener {

	final PlayToggleClickListener owner;
	
	PlayerReadyCallback(PlayToggleClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPlayEnd() {
		// 播放完成
		Handler handler = new Handler(owner.owner.callback.getHostActivity().getMainLooper());
		handler.post(new PlayerReadyRunnable(this));
	}
}

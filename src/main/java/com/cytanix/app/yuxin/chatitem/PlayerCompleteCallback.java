/*
 * On a prepare timeout, posts a MusicTimeoutRunnable to the host activity's main thread.
 */
package com.cytanix.app.yuxin.chatitem;

import android.os.Handler;

import com.cytanix.util.player.PrepareTimeoutListener;

final class PlayerCompleteCallback implements PrepareTimeoutListener {

	final PlayToggleClickListener owner;
	
	PlayerCompleteCallback(PlayToggleClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPrepareTimeout() {
		// A Handler on the main Looper moves the work to the UI thread, whatever thread the player
		// reports from.
		Handler handler = new Handler(owner.owner.callback.getHostActivity().getMainLooper());
		handler.post(new MusicTimeoutRunnable(this));
	}
}

/*
 * Relays player errors to the UI thread as a PlayerErrorRunnable carrying the error code.
 */
package com.cytanix.app.yuxin.chatitem;

import android.os.Handler;

import com.cytanix.util.player.PlayErrorListener;

final class PlayerErrorCallback implements PlayErrorListener {

	final PlayToggleClickListener owner;
	
	PlayerErrorCallback(PlayToggleClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onError(int error) {
		// The main-Looper Handler means the runnable can touch views and show toasts.
		Handler handler = new Handler(owner.owner.callback.getHostActivity().getMainLooper());
		handler.post(new PlayerErrorRunnable(this, error));
	}
}

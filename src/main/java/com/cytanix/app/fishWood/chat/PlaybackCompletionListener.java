/*
 * Bridges MediaPlayer completion to a VoidCallback, so the sound player's owner learns when a clip
 * has finished playing.
 */
package com.cytanix.app.fishWood.chat;

import android.media.MediaPlayer;

import com.cytanix.util.yuyou.VoidCallback;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final SoundPlayer soundPlayer;
	final VoidCallback callback;
	
	PlaybackCompletionListener(SoundPlayer soundPlayer, VoidCallback callback) {
		this.soundPlayer = soundPlayer;
		this.callback = callback;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mp) {
		callback.onComplete();
	}

}

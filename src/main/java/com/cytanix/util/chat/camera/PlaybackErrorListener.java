/*
 * Returns false for every playback error, so MediaPlayer treats the error as unhandled and goes on
 * to call its completion listener.
 */
package com.cytanix.util.chat.camera;

import android.media.MediaPlayer;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

	final VideoPlay player;
	
	PlaybackErrorListener(VideoPlay p) {
		player = p;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		String info = "onError, what:" + what + ", extra:" + extra;
		return false;
	}
	
}

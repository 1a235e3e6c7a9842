/*
 * Ignores every media player info event, returning false to report it as not handled.
 */
package com.cytanix.util.chat.camera;

import android.media.MediaPlayer;

final class PlaybackInfoListener implements MediaPlayer.OnInfoListener {

	final VideoPlay player;
	
	PlaybackInfoListener(VideoPlay p) {
		player = p;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		String info = "onInfo, what:" + what + ", extra:" + extra;
		return false;
	}
	
}

/*
 * Closes the player activity as soon as the media player reports the end of playback.
 */
package com.cytanix.util.chat.camera;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoPlay player;
	
	PlaybackCompletionListener(VideoPlay p) {
		player = p;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		player.finish();
	}
	
}

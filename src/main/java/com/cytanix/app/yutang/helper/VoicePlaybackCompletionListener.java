/*
 * Stops the dialog's voice GIF when the MediaPlayer finishes a clip. The player itself is left for
 * dismiss to release.
 */
package com.cytanix.app.yutang.helper;

import android.media.MediaPlayer;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final FishCoupleInfoDialog dialog;
	
	VoicePlaybackCompletionListener(FishCoupleInfoDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		dialog.voiceGifView.stop();
	}
}

/*
 * Reports a player prepare timeout to PlayAudioEditActivity by sending empty message 2 to its
 * handler.
 */
package com.cytanix.app.yuxin;

import com.cytanix.util.player.PrepareTimeoutListener;

final class AudioStartListener implements PrepareTimeoutListener {

	final PlayAudioEditActivity activity;

	AudioStartListener(PlayAudioEditActivity playAudioActivity) {
		activity = playAudioActivity;
	}

	@Override
	public void onPrepareTimeout() {
		activity.handler.sendEmptyMessage(2);
	}
}

package com.cytanix.app.yuxin;

import android.os.Message;

import com.cytanix.util.player.PlayErrorListener;

/**
 * Forwards a playback error to the activity handler as message 1, with the position in arg1.
 */
final class AudioProgressListener implements PlayErrorListener {

	final PlayAudioEditActivity activity;

	AudioProgressListener(PlayAudioEditActivity playAudioActivity) {
		activity = playAudioActivity;
	}

	@Override
	public void onError(int position) {
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = position;
		activity.handler.sendMessage(msg);
	}
}

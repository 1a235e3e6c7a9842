package com.cytanix.app.yuxin;

import android.os.Message;

import com.cytanix.util.player.PlayErrorListener;

/**
 * Forwards a playback error to the activity handler as message 1, with the error code in arg1.
 */
final class AudioProgressListener implements PlayErrorListener {

	final PlayAudioEditActivity activity;

	AudioProgressListener(PlayAudioEditActivity playAudioActivity) {
		activity = playAudioActivity;
	}

	@Override
	public void onError(int errorCode) {
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = errorCode;
		activity.handler.sendMessage(msg);
	}
}

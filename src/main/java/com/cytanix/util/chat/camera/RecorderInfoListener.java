/*
 * When the recorder hits its maximum duration, it clicks the capture's main button, so reaching
 * the cap acts like a user tap.
 */
package com.cytanix.util.chat.camera;

import android.media.MediaRecorder;

final class RecorderInfoListener implements MediaRecorder.OnInfoListener {

	final VideoCapture capture;
	
	RecorderInfoListener(VideoCapture c) {
		capture = c;
	}
	
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		String info = "onInfo, what:" + what;
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			capture.mainButtonView.performClick();
		}
	}
}

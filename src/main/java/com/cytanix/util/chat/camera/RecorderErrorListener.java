/*
 * Ignores recorder errors; the callback body is empty, so nothing on the capture changes.
 */
package com.cytanix.util.chat.camera;

import android.media.MediaRecorder;

final class RecorderErrorListener implements MediaRecorder.OnErrorListener {

	final VideoCapture capture;
	
	RecorderErrorListener(VideoCapture c) {
		capture = c;
	}
	
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		
	}
	
}

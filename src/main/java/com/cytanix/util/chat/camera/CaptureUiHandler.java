/*
 * Refreshes the recording screen's size and duration labels on the handler's thread; a message
 * with what 1 also hides the loading indicator first.
 */
package com.cytanix.util.chat.camera;

import android.os.Handler;
import android.os.Message;

import com.cytanix.util.utils.DateUtils;

final class CaptureUiHandler extends Handler {

	final VideoCapture capture;
	
	CaptureUiHandler(VideoCapture c) {
		capture = c;
	}
	
	@Override
	public void handleMessage(Message msg){
		if (msg.what == 1) {
			capture.hideLoading();
		}
		capture.sizeText.setText(DateUtils.formatSize((int) capture.size));
		capture.timeText.setText(DateUtils.formatDuration(capture.length));
	}
	
}

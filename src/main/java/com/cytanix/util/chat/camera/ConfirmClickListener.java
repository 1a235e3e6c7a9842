/*
 * Marks the recorded video as sent, then finishes the capture activity when clicked.
 */
package com.cytanix.util.chat.camera;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final VideoCapture capture;
	
	ConfirmClickListener(VideoCapture c) {
		capture = c;
	}
	
	@Override
	public void onClick(View v) {
		capture.sent = true;
		capture.finish();
	}
	
}

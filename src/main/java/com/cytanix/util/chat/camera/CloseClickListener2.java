/*
 * Finishes the capture activity on click without setting sent, unlike the confirm listener.
 */
package com.cytanix.util.chat.camera;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {

	final VideoCapture capture;
	
	CloseClickListener2(VideoCapture c) {
		capture = c;
	}
	
	@Override
	public void onClick(View v) {
		capture.finish();
	}
	
}

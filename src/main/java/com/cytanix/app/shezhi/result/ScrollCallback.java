/*
 * Keyboard-state listener for the facespot result screen. On state -3 it posts a ScrollRunnable to
 * the scroll view, so the scroll runs later on the UI thread instead of inside the callback.
 */
package com.cytanix.app.shezhi.result;

import android.widget.Button;
import android.widget.ScrollView;

import com.cytanix.app.yuqun.detail.OnKeyboardStateListener;

final class ScrollCallback implements OnKeyboardStateListener {
	
	final FacespotResultActivity activity;
	final ScrollView scrollView;
	final Button button;
	
	ScrollCallback(FacespotResultActivity activity, ScrollView scrollView, Button button) {
		this.activity = activity;
		this.scrollView = scrollView;
		this.button = button;
	}
	
	@Override
	public void onKeyboardState(int state) {
		switch (state) {
		// Every other state is ignored.
		case -3:
			scrollView.post(new ScrollRunnable(this));
			break;
		}
	}
}

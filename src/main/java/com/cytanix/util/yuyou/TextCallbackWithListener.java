/*
 * Routes text requested by loadTwoTextsAndImageByPair to applyTextIfTagMatches with scale 0 and an
 * error callback, so a failure code reaches that callback only while the view still carries this
 * code.
 */
package com.cytanix.util.yuyou;

import android.widget.TextView;

final class TextCallbackWithListener implements StringCallback {

	final YuyouViewLoader owner;
	final long code;
	final TextView textView;
	final IntCallback callback;

	TextCallbackWithListener(YuyouViewLoader owner, long code, TextView textView, IntCallback callback) {
		this.owner = owner;
		this.code = code;
		this.textView = textView;
		this.callback = callback;
	}

	@Override
	public final void onTextLoaded(int result, String text) {
		this.owner.applyTextIfTagMatches(this.code, this.textView, 0, result, text, this.callback);
	}

}

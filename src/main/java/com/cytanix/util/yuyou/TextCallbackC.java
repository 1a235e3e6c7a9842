/*
 * Carries the text side of loadSecondaryTextAndImage to applyTextIfTagMatches, and the text is
 * applied only while the view keeps this code tag.
 */
package com.cytanix.util.yuyou;

import android.widget.TextView;

final class TextCallbackC implements StringCallback {

	final YuyouViewLoader owner;
	final long code;
	final TextView textView;
	final float scale;

	TextCallbackC(YuyouViewLoader owner, long code, TextView textView, float space) {
		this.owner = owner;
		this.code = code;
		this.textView = textView;
		this.scale = space;
	}

	@Override
	public final void onTextLoaded(int result, String text) {
		// A null callback leaves failures unreported.
		this.owner.applyTextIfTagMatches(this.code, this.textView, this.scale, result, text, null);
	}

}

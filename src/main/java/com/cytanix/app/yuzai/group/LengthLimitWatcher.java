/*
 * Caps a field's text at 9 characters, cutting off the excess and showing the given message.
 */
package com.cytanix.app.yuzai.group;

import android.text.Editable;
import android.text.TextWatcher;

final class LengthLimitWatcher implements TextWatcher {

	private int maxLength;
	private String message;
	
	final YuzaiBidSetActivity activity;

	public LengthLimitWatcher(YuzaiBidSetActivity activity, int maxLength, String message) {
		this.activity = activity;
		this.maxLength = 9;
		this.message = message;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > this.maxLength) {
			// Deleting here fires afterTextChanged again, but the text is then exactly 9
			// characters long, so the second call stops; pasting 12 characters, for example,
			// leaves the first 9.
			s.delete(this.maxLength, s.length());
			this.activity.toastNow(this.message);
		}
	}
}

/*
 * Caps the text at 1600 characters: after each change, anything past that point is cut off and a
 * toast warns the user.
 */
package com.cytanix.app.yuquan.publishwords;

import android.text.Editable;
import android.text.TextWatcher;

final class MaxLengthTextWatcher implements TextWatcher {

	final PublishWordsActivity activity;

	MaxLengthTextWatcher (PublishWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged (CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged (CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void afterTextChanged (Editable s) {
		String text = s.toString().trim();
		// A trimmed length over 1600 means the raw length is over 1600 too, so delete(1600,
		// length) stays in range.
		if (text.length() > 1600) {
			s.delete(1600, s.length());
			activity.toastNow("输入文字不能超过1600个");
		}
	}

}

/*
 * Caps the share text at 50 by cutting the editable after each change and warning with a toast.
 */
package com.cytanix.app.shezhi.result;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.utils.DateUtils;

final class LengthLimitWatcher implements TextWatcher {
	
	final FacespotResultActivity activity;
	
	LengthLimitWatcher(FacespotResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String whole = s.toString();
		String trimmed = whole.trim();
		// The returned index is used as the cut point within the trimmed text, and a cut happens
		// only when it is positive.
		int len = DateUtils.getIndexByRoundedWidth(trimmed, 50);
		if (len > 0) {
			// The offset of trimmed inside whole maps the cut back past leading spaces; with two
			// leading spaces and len 50, text from index 52 on is deleted.
			s.delete(whole.indexOf(trimmed) + len, s.length());
			activity.toastNow("分享到鱼潮字数限制为50字");
		}
	}
	
}

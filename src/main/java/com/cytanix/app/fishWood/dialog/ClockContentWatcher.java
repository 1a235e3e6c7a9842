/*
 * Cuts the clock dialog's message text back to a width limit after each edit, with the limit
 * passed as 35.
 */
package com.cytanix.app.fishWood.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.utils.DateUtils;

final class ClockContentWatcher implements TextWatcher {
	
	final ClockDialog dialog;
	
	ClockContentWatcher(ClockDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// 超出长度限制时截掉多余部分
		String whole = s.toString();
		String trimmed = whole.trim();
		int screen = DateUtils.getIndexByRoundedWidth(trimmed, 35);
		if (screen > 0) {
			// The cut point counts within the trimmed text, so leading spaces are added back; with
			// two leading spaces and a cut point of 3, text from offset 5 on is deleted.
			s.delete(whole.indexOf(trimmed) + screen, s.length());
			return;
		}
	}
}

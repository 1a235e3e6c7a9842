/*
 * Caps the dialog's trimmed input at a limit of 30 and keeps the counter text current.
 */
package com.cytanix.app.yuxin.calendar;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.utils.DateUtils;

final class TextLimitWatcher implements TextWatcher {
	
	final PasteWordDialog dialog;
	TextLimitWatcher(PasteWordDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		String result = s.toString().trim();
		// 超出上限时返回截断位置，否则返回负的字数
		int count = DateUtils.getIndexByRoundedWidth(result, 30);
		// The cut starts at the trimmed text's offset plus the returned index. For example, two
		// leading spaces and index 30 delete from 32 to the end. The delete fires this watcher
		// again, and that pass updates the counter.
		if (count > 0) {
			s.delete(s.toString().indexOf(result) + count, s.length());
		} else {
			// Negating gives the current size; a return of -12 shows 12/30.
			dialog.countView.setText(-count +"/30");
		}
	}
}

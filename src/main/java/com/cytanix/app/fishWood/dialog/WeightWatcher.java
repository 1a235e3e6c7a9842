/*
 * Watches the clock dialog's weight field, warning on long input and dropping leading zeros.
 */
package com.cytanix.app.fishWood.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class WeightWatcher implements TextWatcher {
	
	final ClockDialog dialog;
	
	WeightWatcher(ClockDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void afterTextChanged(Editable s) {
		String content = s.toString().trim();
		int length = content.length();
		// More than five characters after trimming only shows a toast, and the text is kept.
		if (length > 5) {
			dialog.activity.toastNow("输入克数过大");
		} else if ((content.length() > 0) && (content.charAt(0) == '0')) {
			// 去掉开头的0
			s.delete(0, 1);
		}
	}
}

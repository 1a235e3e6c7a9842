/*
 * Caps the verification text at 30 characters: after each edit, anything past index 30 is deleted
 * and a toast explains the limit.
 */
package com.cytanix.app.yuqun.add;

import android.text.Editable;
import android.text.TextWatcher;

final class LengthLimitWatcher implements TextWatcher {

	final YuqunAddActivity activity;
	
	LengthLimitWatcher(YuqunAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Deleting here fires this watcher again, but that second call sees length 30 and stops.
		if (s.length() > 30) {
			activity.toastNow("验证信息的字数不能超过30个");
			s.delete(30, s.length());
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}

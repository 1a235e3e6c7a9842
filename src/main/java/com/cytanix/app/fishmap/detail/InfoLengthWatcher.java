/*
 * Caps the remark at 30 characters: any change that leaves it longer shows a toast and deletes
 * everything from index 30 on, so pasting 35 characters keeps the first 30.
 */
package com.cytanix.app.fishmap.detail;

import android.text.Editable;
import android.text.TextWatcher;

final class InfoLengthWatcher implements TextWatcher {
	
	final FishMapYuqunAddActivity activity;
	
	InfoLengthWatcher(FishMapYuqunAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.length() > 30) {
			activity.toastNow("验证信息的字数不能超过30个");
			// The deletion fires this method again, but the length is then 30, so it stops there.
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

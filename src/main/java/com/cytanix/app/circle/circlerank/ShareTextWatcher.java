package com.cytanix.app.circle.circlerank;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.app.R;

/** Keeps the words of a link share within the circle's length (circle28_share_max_length), with a hint when cut. */
final class ShareTextWatcher implements TextWatcher {

	final UrlShareActivity activity;

	ShareTextWatcher(UrlShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int max = activity.getResources().getInteger(R.integer.circle28_share_max_length);
		if (s.length() > max) {
			s.delete(max, s.length());
			activity.toast("最多输入" + max + "个字");
		}
	}
}

package com.cytanix.app.circle.circlework.entityselect;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.app.R;

/** Keeps the words of a link share within the circle's length, with a hint when cut, as the circle's own link share does. */
final class ShareInputWatcher implements TextWatcher {

	final WorkUrlShareActivity activity;

	ShareInputWatcher(WorkUrlShareActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		int max = activity.getResources().getInteger(R.integer.circle28_share_max_length);
		if (s.length() > max) {
			s.delete(max, s.length());
			activity.toast("最多输入" + max + "个字");
		}
	}
}

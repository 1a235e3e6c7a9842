package com.cytanix.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps the nickname to 8 characters: longer text is cut and a toast says why. */
final class NickNameWatcher implements TextWatcher {

	private static final int MAX_LENGTH = 8;

	final RegisterSetPwdActivity activity;
	private final EditText editText;

	NickNameWatcher(RegisterSetPwdActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > MAX_LENGTH) {
			s.delete(MAX_LENGTH, s.length());
			editText.setSelection(s.length());
			activity.toast("昵称字数不能超过8个");
		}
	}
}

package com.cytanix.app.setup.personal;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the signature to 35 characters: anything typed beyond is cut off. */
final class SignatureTextWatcher implements TextWatcher {

	final SetupSignatureActivity activity;

	SignatureTextWatcher(SetupSignatureActivity activity) {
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
		if (s.length() > 35) {
			s.delete(35, s.length());
		}
	}
}

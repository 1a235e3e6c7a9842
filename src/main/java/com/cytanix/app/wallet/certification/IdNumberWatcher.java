package com.cytanix.app.wallet.certification;

import android.text.Editable;
import android.text.TextWatcher;

/** The certificate number keeps letters and digits only. */
class IdNumberWatcher implements TextWatcher {

	private final WalletCertificationActivity activity;

	IdNumberWatcher(WalletCertificationActivity activity) {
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
		String clean = WalletCertificationActivity.removeNonAlphanumeric(s.toString());
		if (!clean.equals(s.toString())) {
			activity.idNumEditText.setText(clean);
			activity.idNumEditText.setSelection(clean.length());
		}
	}
}

package com.cytanix.app.wallet.certification;

import android.text.Editable;

import com.cytanix.app.widgets.KeyBoardListener;

/** The ID keypad: a digit or x is added at the end of the number, del takes the last one away. */
class IdKeyboardListener implements KeyBoardListener {

	private final WalletCertificationActivity activity;

	IdKeyboardListener(WalletCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyPressed(String key) {
		Editable text = activity.idNumEditText.getText();
		if ("del".equals(key)) {
			if (text.length() > 0) {
				text.delete(text.length() - 1, text.length());
			}
		} else {
			text.append(key);
		}
	}
}

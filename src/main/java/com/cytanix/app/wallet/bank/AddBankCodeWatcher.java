package com.cytanix.app.wallet.bank;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cytanix.app.R;

/**
 * The next button answers taps (blue) while the phone is filled, the code has at least six
 * characters and the agreement is ticked; else it is gray and does nothing.
 */
class AddBankCodeWatcher implements TextWatcher {

	private final WalletAddBankActivity activity;

	AddBankCodeWatcher(WalletAddBankActivity activity) {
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
		boolean ready = activity.agreed && !TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())
				&& s.toString().trim().length() > 5;
		activity.findViewById(R.id.next_btn).setOnClickListener(ready ? activity : null);
		activity.findViewById(R.id.next_btn).setBackgroundResource(ready ? R.drawable.bg_common_blue_btn_selector : R.drawable.btn_chat_gray);
	}
}

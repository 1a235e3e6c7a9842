/*
 * Text watcher that, before each change to the watched field, sets adviceView back to the
 * reg_pwd_advice string and removes its compound drawables; the other two callbacks do nothing.
 */
package com.cytanix.app.forgetPwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.cytanix.app.R;

final class PwdAdviceWatcher implements TextWatcher {
	final ForgetPwd2stFragment fragment;

	private TextView adviceView;

	public PwdAdviceWatcher(ForgetPwd2stFragment fragment, TextView adviceView) {
		this.fragment = fragment;
		this.adviceView = adviceView;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		// This runs on every keystroke, so whatever adviceView showed before is replaced as soon
		// as the text changes.
		adviceView.setText(fragment.getResources().getString(R.string.reg_pwd_advice));
		adviceView.setCompoundDrawables(null, null, null, null);
	}

	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}

}

/*
 * Shows the account field's clear icon only while that field has focus and holds text. When the
 * account field gains focus, the password clear icon is hidden.
 */
package com.cytanix.app.login;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;

final class ClearIconFocusListener implements OnFocusChangeListener {
	private final EditText accountEt;
	private final ImageView clearIv;
	private final ImageView clearPwdIv;

	public ClearIconFocusListener(ImageView clearIv, ImageView clearPwdIv, EditText accountEt) {
		this.clearIv = clearIv;
		this.accountEt = accountEt;
		this.clearPwdIv = clearPwdIv;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// This reads the stored account field, not the view passed in, so the listener belongs
			// on that field.
			String check = accountEt.getText().toString();
			clearPwdIv.setVisibility(View.INVISIBLE);
			if (check.length() > 0) {
				clearIv.setVisibility(View.VISIBLE);
			} else {
				clearIv.setVisibility(View.INVISIBLE);
			}
		} else {
			// Losing focus always hides the account clear icon, whatever the text.
			clearIv.setVisibility(View.INVISIBLE);
		}
	}
}

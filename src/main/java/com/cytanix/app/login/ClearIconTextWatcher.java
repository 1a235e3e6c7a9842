/*
 * Toggles a clear icon as text changes: it is visible when the field holds at least one character
 * and invisible when the field is empty.
 */
package com.cytanix.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

public final class ClearIconTextWatcher implements TextWatcher {
	private final ImageView clearIv;

	public ClearIconTextWatcher(ImageView clearIv) {
		this.clearIv = clearIv;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int count, int before) {
		// INVISIBLE keeps the icon's space in the layout, so the field does not shift when the
		// icon toggles.
		if (s.length() > 0)
			clearIv.setVisibility(View.VISIBLE);
		else
			clearIv.setVisibility(View.INVISIBLE);
	}

}

/*
 * Clears a form's error line whenever a watched field's text changes. onTextChanged empties the
 * given TextView and removes its compound drawables, which undoes the text and icon that an error
 * hint puts there. The before and after callbacks do nothing.
 */
package com.cytanix.app.regist;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class ClearErrorWatcher implements TextWatcher {
	
	final Regist2stFragment f;
	
	private final TextView textView;
	
	public ClearErrorWatcher(Regist2stFragment f, TextView textView) {
		this.f = f;
		this.textView = textView;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		textView.setText("");
		textView.setCompoundDrawables(null, null, null, null);
	}
}

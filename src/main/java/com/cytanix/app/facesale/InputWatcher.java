/*
 * Text watcher that swaps the select-one layout for its hint layout whenever the dialog's third
 * input holds non-blank text.
 */
package com.cytanix.app.facesale;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class InputWatcher implements TextWatcher {
	
	final FaceSaleDialog dialog;
	
	InputWatcher(FaceSaleDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing "a" shows the hint and hides select-one, while clearing the input or leaving only
		// spaces brings select-one back. Both layouts are bound only in dialog types 24 and 25.
		if (!"".equals(dialog.getInputText4()) && dialog.getInputText4() != null) {
			dialog.mRlytSelectOneHint.setVisibility(View.VISIBLE);
			dialog.mRlytSelectOne.setVisibility(View.GONE);
		} else {
			dialog.mRlytSelectOneHint.setVisibility(View.GONE);
			dialog.mRlytSelectOne.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
}

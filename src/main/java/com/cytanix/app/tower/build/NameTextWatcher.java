/*
 * Text watcher for the tower-name field that shows the current character count in nameCountText
 * after each edit. Only afterTextChanged does any work.
 */
package com.cytanix.app.tower.build;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {

	final TowerSetNameActivity activity;
	
	NameTextWatcher (TowerSetNameActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// A null Editable counts as 0 characters.
		int size = 0;
		if(null != s) {
			String name = s.toString();
			// The count is length(), in UTF-16 units, so a character outside the BMP counts as 2.
			size = name.length();
		}
		activity.nameCountText.setText("" + size);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// do nothing
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// do nothing
	}
	
}

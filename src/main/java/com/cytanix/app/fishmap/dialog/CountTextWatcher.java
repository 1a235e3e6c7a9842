/*
 * Mirrors the count field into FishPullDialog.countValue after every edit and redraws the hint as
 * gramValue times countValue.
 */
package com.cytanix.app.fishmap.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class CountTextWatcher implements TextWatcher {
	
	private final  FishPullDialog owner;
	
	CountTextWatcher(FishPullDialog dialog){
		this.owner = dialog;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void afterTextChanged(Editable s) {
		// An emptied field stores 0, so the hint shows 0 g. Non-digit text makes Integer.valueOf
		// throw.
		if (!TextUtils.isEmpty(s))
			owner.countValue = Integer.valueOf(s.toString());
		else
			owner.countValue = 0;
		owner.hintView.setText("(本次投鱼:"+(owner.gramValue*owner.countValue)+"g)");
	}
	
	
}

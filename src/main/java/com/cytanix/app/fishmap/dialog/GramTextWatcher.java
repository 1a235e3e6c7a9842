/*
 * Mirrors the gram field into FishPullDialog.gramValue after every edit and redraws the hint as
 * gramValue times countValue, for example 20 and 3 show 60 g.
 */
package com.cytanix.app.fishmap.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class GramTextWatcher implements TextWatcher {
	
	private final  FishPullDialog owner;
	
	GramTextWatcher(FishPullDialog dialog){
		this.owner = dialog;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text stores 0, so the hint reads 0 g until a value is typed.
		if (!TextUtils.isEmpty(s))
			owner.gramValue = Integer.valueOf(s.toString());
		else
			owner.gramValue = 0;
		owner.hintView.setText("(本次投鱼:"+(owner.gramValue*owner.countValue)+"g)");
		
	}
	
}

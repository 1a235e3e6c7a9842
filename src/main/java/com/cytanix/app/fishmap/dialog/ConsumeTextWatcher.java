/*
 * Keeps the consumption label in step with the minutes typed: after each edit it multiplies the
 * entered number by a factor chosen from owner.info.kind and writes the product into countView.
 */
package com.cytanix.app.fishmap.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 晒网时间和消耗风转换
 * */
final class ConsumeTextWatcher implements TextWatcher {
	
	private final  SpeedUpDialog owner;
	
	
	ConsumeTextWatcher(SpeedUpDialog dialog){
		this.owner = dialog;
	}
	@Override
	public void afterTextChanged(Editable s) {
		int time = 0;
		if (!TextUtils.isEmpty(s))
			time = Integer.valueOf(s.toString());
		int consume = 0;
		// The factors per kind are 1, 2, 4, 6 and 9, and any other kind leaves consume at 0.
		// Example: kind 4 with 10 typed gives 60.
		switch (owner.info.kind) {
		case 1:
			consume = time;
			break;
		case 2:
			consume = time * 2;
			break;
		case 3:
			consume = time * 4;
			break;
		case 4:
			consume = time * 6;
			break;
		case 5:
			consume = time * 9;
			break;
		}
		owner.countView.setText("(消耗风"+consume+"帕)");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }

}

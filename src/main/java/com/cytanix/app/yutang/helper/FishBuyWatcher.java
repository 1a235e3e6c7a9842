/*
 * Watches FishBuyDialog's number field. It strips a leading zero and keeps the field and the price
 * label within the balance and the 50-unit limit.
 */
package com.cytanix.app.yutang.helper;

import android.text.Editable;
import android.text.TextWatcher;

class FishBuyWatcher implements TextWatcher {
	
	final FishBuyDialog owner;
	
	FishBuyWatcher(FishBuyDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String content = s.toString();
		// Removing the first character fires another change event, so repeated leading zeros go
		// one per pass. Setting "0" therefore ends as an empty field.
		if (content != null && !content.equals("") && content.charAt(0) == '0') {
			owner.numberEdit.setText(content.substring(1, content.length()));
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String temp = owner.numberEdit.getText().toString();
		int count = Integer.parseInt(temp == null || temp.equals("") ? "0" : temp) / 100;
		// Going over either limit rewrites the field, which re-enters this watcher with an
		// in-range value. The balance is checked before the 50 limit. For example, with a balance
		// of 7 and text "900", the count is 9 > 7, so the field becomes "700".
		if (count * owner.gramsPerUnit > owner.remainingCount || count > 50) {
			if (count * owner.gramsPerUnit > owner.remainingCount)
			{
				owner.numberEdit.setText(""+ 100 * (owner.remainingCount/owner.gramsPerUnit));
				owner.showToast("很抱歉，您的剩余鱼数不够");
				owner.numberEdit.setSelection(owner.numberEdit.getText().length());
			} else {
				owner.numberEdit.setText("5000");
				owner.showToast("对不起，每次操作最多只能购买50把");
				owner.numberEdit.setSelection(owner.numberEdit.getText().length());
			}
		}
		// The local count is clamped too, so the label in this outer call matches the rewritten
		// field.
		if (count * owner.gramsPerUnit > owner.remainingCount) {
			count = (int) (owner.remainingCount / owner.gramsPerUnit);
		}
		if (count > 50) {
			count = 50;
		}
		owner.priceText.setText(count * owner.gramsPerUnit + "g");
	}
};

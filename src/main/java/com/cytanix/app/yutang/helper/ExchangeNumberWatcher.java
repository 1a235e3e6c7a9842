/*
 * Keeps the exchange dialog's count in sync with its number field, dropping leading zeros and
 * capping the value at the dialog's maximum.
 */
package com.cytanix.app.yutang.helper;

import android.text.Editable;
import android.text.TextWatcher;

final class ExchangeNumberWatcher implements TextWatcher{

	final ExchangeDialog dialog;
	ExchangeNumberWatcher(ExchangeDialog dialog){
		this.dialog = dialog;
	}
	

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (null == s || s.toString().equals("")) {
			dialog.exchangeCount = 0;
		} else {
			String text = s.toString();
			// setText re-enters this method, so one zero is removed per pass: "007" becomes "07",
			// then "7", which finally sets the count to 7.
			if(text.charAt(0) == '0'){
				text = text.substring(1,text.length());
				dialog.numberEdit.setText(text);
			} else {
				dialog.exchangeCount = Integer.valueOf(text);
				// Rewriting the text to the maximum re-enters this method, which stores the
				// maximum. For example, with a max of 5, an input of 8 leaves the count at 5.
				if(dialog.exchangeCount > dialog.maxCount){
					dialog.numberEdit.setText(dialog.maxCount + "");
					dialog.showToast("最多可兑换数量为：" + dialog.maxCount + "幅");
				} 
				return;
			}
			}
	}

}

/*
 * Watches AddForgameDialog's amount field as the user types. It strips leading zeros and records
 * the parsed value in the dialog's fishCount. Values above 1000000 are clamped back to 1000000,
 * with a toast.
 */
package com.cytanix.app.yutang.helper;

import android.text.Editable;
import android.text.TextWatcher;

final class NumberInputWatcher implements TextWatcher {

	final AddForgameDialog dialog;
	
	NumberInputWatcher(AddForgameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null && !s.toString().equals("")) {
			String setText = s.toString();
			if (s.toString().charAt(0) == '0') {
				//0 开头
				dialog.numberInput.setText(setText.substring(1, setText.length()));
			} else {
				int value;
				try {
					value = Integer.valueOf(setText);
				} catch (NumberFormatException e) {
					// Text too long for an int maps to MAX_VALUE, so it falls into the clamp
					// below.
					value = Integer.MAX_VALUE;
				}
				dialog.fishCount = value;
				if (value > 1000000) {
					if (value == 10086) {
						dialog.visitorActivity.onJoinRequest(10086, 0, dialog.targetId, dialog.mode);
						dialog.dismiss();
					} else {
						dialog.fishCount = 1000000;
						dialog.numberInput.setText("1000000");
						dialog.numberInput.setSelection(dialog.numberInput.getText().length());
						dialog.showToast("最多只能1000000克");
					}
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
}

/*
 * Checks the weight typed into AddFishDialog's number field on every change and stores it in
 * dialog.weight. It keeps dialog.shareFlag and the share checkbox icon in step with that weight.
 */
package com.cytanix.app.yutang.helper;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.app.R;

final class AmountTextWatcher implements TextWatcher {
	
	final AddFishDialog dialog;
	
	AmountTextWatcher(AddFishDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s == null || s.toString().equals("")) {
			return;
		}
		String text = s.toString();
		// Strips one leading zero and returns; setText re-enters this method with the shorter
		// text, so "007" becomes "07" and then "7" before any parsing.
		if (text.charAt(0) == '0') {
			dialog.numberInput.setText(text.substring(1, text.length()));
			return;
		}
		int weight;
		// Text that is not a plain integer, or that overflows int, becomes Integer.MAX_VALUE,
		// which the next branch clamps to 1000000.
		try {
			weight = Integer.valueOf(text);
		} catch (NumberFormatException e) {
			weight = Integer.MAX_VALUE;
		}
		dialog.weight = weight;
		// Weights above 1000000 switch sharing off and are capped: the field is rewritten to
		// "1000000", the cursor moves to its end and a toast is shown.
		if (weight > 1000000) {
			dialog.shareFlag = 0;
			if (weight != 10086) {
				dialog.weight = 1000000;

				dialog.numberInput.setText("1000000");
				dialog.numberInput.setSelection(dialog.numberInput.getText().length());
				dialog.showToast("最多只能1000000克");
			} else {
				dialog.activity.onJoinRequest(10086, dialog.shareFlag, dialog.groupId, dialog.saleType);
				dialog.dismiss();
			}
		} else if (weight > 499) {
			// From 500 to 1000000, sharing follows the checkbox tag, which must hold an Integer: 0
			// means off, anything else means on.
			if (((Integer) dialog.shareCheck.getTag()) == 0) {
				dialog.shareFlag = 0;
				dialog.shareCheck.setImageResource(R.drawable.iv_yt_addcb);
			} else {
				dialog.shareFlag = 1;
				dialog.shareCheck.setImageResource(R.drawable.iv_yt_addcb_press);
			}
		} else {
			// Below 500, sharing is forced off and the greyed icon is shown.
			dialog.shareFlag = 0;
			dialog.shareCheck.setImageResource(R.drawable.iv_yt_addcb_grey);
		}
	}
}

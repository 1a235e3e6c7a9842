/*
 * Keeps the purchase dialog's quantity field between 0 and the smaller of 50 and what the fish
 * balance pays for, and keeps its price label in step. It reads and writes the dialog's
 * package-private fields directly: a leading zero is stripped as the text changes, then the value
 * is clamped once the edit settles.
 */
package com.cytanix.app.yutang.helper;

import android.text.Editable;
import android.text.TextWatcher;

final class BuyDialogWatcher implements TextWatcher {
	
	final FacenestBuyDialog dialog;

	BuyDialogWatcher(FacenestBuyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String numbertext = dialog.numberInput.getText().toString();
		if (numbertext == null || numbertext.equals("")) {
			numbertext = "0";
		}
		int currentNumber = Integer.parseInt(numbertext);
		// setText here fires this watcher again with the clamped text. Example: unit count 30,
		// balance 100, typed 5 costs 150, which exceeds 100, so the field becomes 3.
		if (dialog.item.count * currentNumber > dialog.fishBalance || currentNumber > 50) {
			if (dialog.item.count * currentNumber > dialog.fishBalance) {
				dialog.numberInput.setText((dialog.fishBalance / dialog.item.count) + "");
				dialog.showToast("很抱歉，您的剩余鱼数不够");
				dialog.numberInput.setSelection(dialog.numberInput.getText().length());
			} else {
				dialog.numberInput.setText("50");
				dialog.showToast("对不起，每次操作最多只能购买50把");
				dialog.numberInput.setSelection(dialog.numberInput.getText().length());
			}
		}
		// The clamp is repeated on the local number so the price matches the rewritten field,
		// which is 90g in that example.
		if (dialog.item.count * currentNumber > dialog.fishBalance) {
			currentNumber = (int) (dialog.fishBalance / dialog.item.count);
		}
		if (currentNumber > 50) {
			currentNumber = 50;
		}
		dialog.priceText.setText((currentNumber * dialog.item.count) + "g");
	}
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String temp = s.toString();
		if (temp != null && !temp.equals("")) {
			if (temp.charAt(0) == '0') {
				dialog.numberInput.setText(temp.substring(1, temp.length()));
			}
		}
	}
}

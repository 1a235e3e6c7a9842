package com.cytanix.app.wallet.chargefish;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.app.wallet.common.WalletApi;

/**
 * The fish typed (grams): the count and price are shown, one yuan a gram, and the next button
 * answers taps while the count is above 0.
 */
class FishInputWatcher implements TextWatcher {

	private final WalletChargeFishActivity activity;

	FishInputWatcher(WalletChargeFishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		int count = 0;
		try {
			count = text.length() == 0 ? 0 : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			count = 0;
		}
		activity.fishCount = count;
		activity.pageCount = count;
		activity.balance = count;
		activity.fishTv.setText(count + "g");
		activity.payTv.setText("¥" + WalletApi.formatMoney(activity.balance));
		activity.moneyText = activity.money >= activity.balance * 100.0 ? "零钱(" + WalletApi.formatMoney(activity.money / 100.0) + ")"
				: "零钱(" + WalletApi.formatMoney(activity.money / 100.0) + ") 零钱不足";
		activity.nextBtn.setEnabled(count > 0);
		activity.nextBtn.setOnClickListener(count > 0 ? activity : null);
	}
}

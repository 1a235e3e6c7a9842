package com.cytanix.app.wallet.bank;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of the card-bin lookup: the card (its bank 5153 and type 5157 as answered, the full
 * number 5161) goes to the add-card screen with the pay password this screen was given.
 */
class CardPrefixQueryListener extends EngineCallback {

	private final WalletAddBankCardPreActivity activity;
	private final String cardNo;

	CardPrefixQueryListener(WalletAddBankCardPreActivity activity, String cardNo) {
		this.activity = activity;
		this.cardNo = cardNo;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		data.put(5161, cardNo);
		Intent intent = new Intent(activity, WalletAddBankActivity.class);
		intent.putExtra("opeare_type", activity.getIntent().getIntExtra("opeare_type", 0));
		intent.putExtra("wallet_value", activity.getIntent().getStringExtra("wallet_value"));
		intent.putExtra("wallet_value2", data);
		activity.startActivityForResult(intent, 1);
	}
}

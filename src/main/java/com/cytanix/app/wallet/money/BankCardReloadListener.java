package com.cytanix.app.wallet.money;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.BankSelectPopup;

import java.util.ArrayList;

/**
 * Answer of the bank cards on the top-up screen: the cards (651) are kept, the card row becomes
 * tappable and the newest (last) card is chosen (its bank code 5153 and short name 5169).
 */
class BankCardReloadListener extends EngineCallback {

	private final WalletChargeActivity activity;

	BankCardReloadListener(WalletChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList cards = data.getList_CytanixMap(651);
		activity.bankList = cards == null ? new ArrayList() : cards;
		activity.bankItems = activity.bankList;
		activity.findViewById(R.id.bank_llyt).setOnClickListener(activity);
		if (!activity.bankList.isEmpty()) {
			BankSelectListener.choose(activity, (CytanixMap) activity.bankList.get(activity.bankList.size() - 1));
		}
	}
}

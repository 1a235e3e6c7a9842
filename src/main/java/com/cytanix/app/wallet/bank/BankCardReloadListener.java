package com.cytanix.app.wallet.bank;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the bound cards after a change: the list shows them again. */
class BankCardReloadListener extends EngineCallback {

	private final WalletBankCardListActivity activity;

	BankCardReloadListener(WalletBankCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList cards = data.getList_CytanixMap(651);
		activity.cards = cards == null ? new ArrayList() : cards;
		if (activity.cardAdapter != null) {
			activity.cardAdapter.notifyDataSetChanged();
		}
	}
}

package com.cytanix.app.wallet.chargefish;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the bank cards before paying for fish: the cards (651) are kept and the pay dialog (step 0) opens. */
class FishBankCardListener extends EngineCallback {

	private final WalletChargeFishActivity activity;

	FishBankCardListener(WalletChargeFishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList cards = data.getList_CytanixMap(651);
		activity.cardList = cards == null ? new ArrayList() : cards;
		CytanixMap step = new CytanixMap();
		step.put(662, 0L);
		activity.onResult(step);
	}
}

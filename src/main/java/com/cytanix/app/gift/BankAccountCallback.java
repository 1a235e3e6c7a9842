package com.cytanix.app.gift;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The user's fish (answer of 1048580; the amount under 669, as the group donate dialog reads it). */
final class BankAccountCallback extends EngineCallback {

	final GiftBankActivity activity;

	BankAccountCallback(GiftBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.fishTv.setText(data.getLong(669) + "g");
		}
	}
}

package com.cytanix.app.gift;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The user's orders being shipped (answer of 1245199): their number (rows under 651) goes on the account screen. */
final class BankOrderCallback extends EngineCallback {

	final GiftBankActivity activity;

	BankOrderCallback(GiftBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.refreshCount("sipping", rows == null ? 0 : rows.size());
	}
}

package com.cytanix.app.gift;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The user's orders awaiting receipt (answer of 1245214): their number (rows under 651) goes on the account screen. */
final class BankReceiptCallback extends EngineCallback {

	final GiftBankActivity activity;

	BankReceiptCallback(GiftBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.refreshCount("receipt", rows == null ? 0 : rows.size());
	}
}

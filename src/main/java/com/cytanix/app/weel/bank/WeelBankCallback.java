package com.cytanix.app.weel.bank;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the bank records: the records (tag 651, code under 48) join the rows by code. */
class WeelBankCallback extends EngineCallback {

	private final WeelBankMainActivity activity;

	WeelBankCallback(WeelBankMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.refreshView.onPullUpRefreshComplete();
		if (result != 0 || data == null) {
			return;
		}
		activity.putRecordsById(activity.recordMap, data.getList_CytanixMap(651));
		activity.refreshList();
	}
}

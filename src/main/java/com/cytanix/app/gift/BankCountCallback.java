package com.cytanix.app.gift;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The user's fish kids (answer of 1245191, rows under 651) are counted as growing or grown up.
 * Protocol choice: a kid grows while its status (682) is 0 to 4, the states the detail screen
 * still offers actions for; any other status counts as grown up.
 */
final class BankCountCallback extends EngineCallback {

	final GiftBankActivity activity;

	BankCountCallback(GiftBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		int growing = 0;
		int grown = 0;
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				long status = ((CytanixMap) rows.get(i)).getLong(682);
				if (status >= 0 && status < 5) {
					growing++;
				} else {
					grown++;
				}
			}
		}
		activity.refreshCount("growing", growing);
		activity.refreshCount("growup", grown);
	}
}

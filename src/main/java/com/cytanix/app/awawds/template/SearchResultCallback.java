package com.cytanix.app.awawds.template;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The account search's answer (65579, 739 3, the account or phone under 3). Protocol choice: the
 * found account's code comes back under 48; it is issued the award or added to the list.
 */
final class SearchResultCallback extends EngineCallback {

	final AwardSearchActivity activity;

	SearchResultCallback(AwardSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getLong(48) != 0) {
			activity.issueAward(data.getLong(48));
		} else {
			activity.toast("未找到该用户");
		}
	}
}

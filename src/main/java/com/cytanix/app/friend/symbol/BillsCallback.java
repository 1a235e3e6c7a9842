package com.cytanix.app.friend.symbol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Answer of the records query: each record (tag 651, one map each) names who pasted it (code,
 * tag 48). One's own go to the given page, the friend's to the received page.
 */
final class BillsCallback extends EngineCallback {

	private final FriendSymbolSingleBillActivity activity;

	BillsCallback(FriendSymbolSingleBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		activity.pullRefresh.onPullDownRefreshComplete();
		activity.pullRefresh.onPullUpRefreshComplete();
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList given = new ArrayList();
		ArrayList received = new ArrayList();
		ArrayList list = data.getList_CytanixMap(651);
		if (list != null) {
			long me = activity.mApplication.getAccountCode();
			for (Object o : list) {
				(((CytanixMap) o).getLong(48) == me ? given : received).add(o);
			}
		}
		activity.pagerAdapter.setBills(0, given);
		activity.pagerAdapter.setBills(1, received);
	}
}

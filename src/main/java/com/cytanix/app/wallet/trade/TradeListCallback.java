package com.cytanix.app.wallet.trade;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the trade records: the page (651) joins the rows and the offset moves past it. */
class TradeListCallback extends EngineCallback {

	private final WalletTradeListActivity activity;

	TradeListCallback(WalletTradeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.pullRefresh.onPullUpRefreshComplete();
		if (result != 0 || data == null) {
			return;
		}
		ArrayList page = data.getList_CytanixMap(651);
		if (page != null) {
			activity.adapter.trades.addAll(page);
			activity.offset += page.size();
		}
		activity.adapter.notifyDataSetChanged();
	}
}

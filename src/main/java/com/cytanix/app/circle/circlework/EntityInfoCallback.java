package com.cytanix.app.circle.circlework;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The organisation's data arrived: address, place, website and phone are kept and shown, and its
 * stock is asked for.
 * Protocol choice: address under 700, place in millionths of a degree under 178/177 (as the
 * location report sends them), website under 266, phone under 4, paper under 747.
 */
final class EntityInfoCallback extends EngineCallback {

	final CircleWorkEntityDetailActivity activity;

	EntityInfoCallback(CircleWorkEntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.pullToRefresh.onPullDownRefreshComplete();
		if (what != 0 || data == null) {
			return;
		}
		activity.entity.address = data.getString(700);
		activity.entity.latitude = data.getLong(178);
		activity.entity.longitude = data.getLong(177);
		activity.entity.website = data.getString(266);
		activity.entity.phone = data.getLong(4) != 0 ? String.valueOf(data.getLong(4)) : null;
		activity.bindAddress();
		if (data.getLong(747) != 0) {
			activity.paperCode = data.getLong(747);
			activity.refreshPaper();
		}
		activity.loadStockList();
		activity.loadStockDetail();
	}
}

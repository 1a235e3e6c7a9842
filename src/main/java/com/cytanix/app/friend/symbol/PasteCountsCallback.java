package com.cytanix.app.friend.symbol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the symbol stock: four counts (tag 651: fate, neighbor, partner, relative) update the sections. */
final class PasteCountsCallback extends EngineCallback {

	private final FriendSymbolPasteActivity activity;

	PasteCountsCallback(FriendSymbolPasteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList counts = data.getList_Long(651);
		if (counts != null && counts.size() >= 4) {
			activity.symbolCounts = counts;
			activity.updateCounts(counts);
		}
	}
}

package com.cytanix.app.category;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the day's totals (instruction 131122): kept as the detail's params, its packed 24-byte items
 * (under 696, as the rank broadcast carries them) decoded in place.
 */
final class RankTotalResponseListener extends EngineCallback {

	final RankFiveDetailActivity activity;

	RankTotalResponseListener(RankFiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			data.putList_CytanixMap(696, activity.parseRankItems24(data.getByteArray(696)));
			activity.params = data;
		}
	}
}

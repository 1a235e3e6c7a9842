package com.cytanix.app.category;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the user's own rank (instruction 131118): kept as the detail's rank params; the pull up ends. */
final class MyRankResponseListener extends EngineCallback {

	final RankFiveDetailActivity activity;

	MyRankResponseListener(RankFiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (activity.pullRefreshView != null) {
			activity.pullRefreshView.onPullUpRefreshComplete();
		}
		if (what == 0 && data != null) {
			activity.rankParams = data;
		}
	}
}

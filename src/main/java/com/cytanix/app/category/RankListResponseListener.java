package com.cytanix.app.category;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the rank list (instruction 131120): its packed 32-byte records (under 651, as the rank
 * broadcast carries them) become the rank list and the boards are redrawn; the pull ends.
 */
final class RankListResponseListener extends EngineCallback {

	final RankFiveDetailActivity activity;

	RankListResponseListener(RankFiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (activity.pullRefreshView != null) {
			activity.pullRefreshView.onPullDownRefreshComplete();
		}
		if (what == 0 && data != null && !activity.isFinishing()) {
			activity.rankList = activity.parseRankItems32(data.getByteArray(651));
			activity.pagerAdapter.refresh();
		}
	}
}

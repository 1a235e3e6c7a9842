package com.cytanix.app.circle.circlework.query;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The month's scores (list under 651) are ranked and shown. */
final class RankQueryCallback extends EngineCallback {

	final CircleWorkSearchRankResultActivity activity;

	RankQueryCallback(CircleWorkSearchRankResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		activity.rankList.clear();
		if (rows != null) {
			activity.rankList.addAll(rows);
		}
		activity.sortRank();
		activity.adapter.notifyDataSetChanged();
	}
}

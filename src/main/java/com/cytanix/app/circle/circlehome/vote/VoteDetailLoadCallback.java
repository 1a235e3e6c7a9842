package com.cytanix.app.circle.circlehome.vote;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The asked vote (the first of the list under 651) is shown. */
final class VoteDetailLoadCallback extends EngineCallback {

	final VoteDetailActivity activity;

	VoteDetailLoadCallback(VoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		if (list != null && list.size() > 0) {
			activity.voteMap = (CytanixMap) list.get(0);
			activity.bindData();
		}
	}
}

package com.cytanix.app.letter.message;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to asking for the recommendations: they come as letter broadcasts, so the list is only redrawn. */
final class ResultCallback2 extends EngineCallback {

	private final RecommandFriendMessageActivity activity;

	ResultCallback2(RecommandFriendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.adapter.notifyDataSetChanged();
	}
}

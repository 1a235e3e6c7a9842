package com.cytanix.app.circle.circlehome.vote;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A vote action done: the list is asked for again. */
final class VoteActionCallback extends EngineCallback {

	final VoteMainActivity activity;
	final int position;

	VoteActionCallback(VoteMainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		activity.queryVotes(2, 0, new VoteDataCallback(activity));
	}
}

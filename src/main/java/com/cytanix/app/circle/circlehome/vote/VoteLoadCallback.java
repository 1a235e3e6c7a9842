package com.cytanix.app.circle.circlehome.vote;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Votes loaded again (after a publish): merged by code into those shown, newest first. */
final class VoteLoadCallback extends EngineCallback {

	final VoteMainActivity activity;
	final int position;

	VoteLoadCallback(VoteMainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		if (list != null) {
			activity.votes.addAll(list);
		}
		activity.votesByCode = activity.indexVotes(activity.votesByCode, list);
		activity.sortedVotes = activity.sortVotes(activity.votesByCode);
		activity.adapter.notifyDataSetChanged();
	}
}

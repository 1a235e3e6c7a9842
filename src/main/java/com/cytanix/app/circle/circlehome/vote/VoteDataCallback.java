package com.cytanix.app.circle.circlehome.vote;

import android.support.v4.util.LongSparseArray;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The first page of votes (list under 651): indexed by code and listed newest first. */
final class VoteDataCallback extends EngineCallback {

	final VoteMainActivity activity;

	VoteDataCallback(VoteMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		activity.votes = list == null ? new ArrayList() : list;
		activity.votesByCode = activity.indexVotes(new LongSparseArray(), activity.votes);
		activity.sortedVotes = activity.sortVotes(activity.votesByCode);
		activity.loaded = true;
		activity.adapter.notifyDataSetChanged();
	}
}

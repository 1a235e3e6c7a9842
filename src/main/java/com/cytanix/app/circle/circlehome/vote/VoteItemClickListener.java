package com.cytanix.app.circle.circlehome.vote;

import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A tapped vote opens its detail with the vote's map (no reload); the row is kept for the return. */
final class VoteItemClickListener implements AdapterView.OnItemClickListener {

	final VoteMainActivity activity;

	VoteItemClickListener(VoteMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.position = position;
		VoteDetailActivity.launch(activity, (CytanixMap) activity.sortedVotes.get(position), 34);
	}
}

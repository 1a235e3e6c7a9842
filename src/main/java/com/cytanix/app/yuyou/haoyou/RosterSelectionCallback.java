/*
 * Called with a count from the roster selection; it redraws the list, then passes that count to
 * the fragment's updateFriendCount.
 */
package com.cytanix.app.yuyou.haoyou;

import com.cytanix.app.yuyou.roster.SelectionCallback;

final class RosterSelectionCallback implements SelectionCallback {
	
	final HaoyouAdapter2 adapter;
	
	RosterSelectionCallback(HaoyouAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void select(int count) {
		adapter.notifyDataSetChanged();
		adapter.fragment.updateFriendCount(count);
	}
	
}

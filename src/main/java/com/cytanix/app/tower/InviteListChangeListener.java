/*
 * Redraws the invite list whenever a code arrives, ignoring the code itself; it is skipped while
 * the activity's list adapter is still null.
 */
package com.cytanix.app.tower;

import com.cytanix.util.yuyou.LongCallback;

final class InviteListChangeListener implements LongCallback {

	final TowerInviteListActivity activity;
	
	InviteListChangeListener(TowerInviteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onKeyReceived(long code) {
		if (activity.listAdapter != null) 
		{
			activity.listAdapter.notifyDataSetChanged();
		}
	}

}

/*
 * Redraws the invite list when the callback completes, and does nothing if the activity has not
 * created its list adapter yet.
 */
package com.cytanix.app.tower;

import com.cytanix.util.yuyou.VoidCallback;

final class InviteListAdapterListener implements VoidCallback {

	final TowerInviteListActivity activity;
	
	InviteListAdapterListener(TowerInviteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		if (activity.listAdapter != null) 
		{
			activity.listAdapter.notifyDataSetChanged(); 
		}
	}

}

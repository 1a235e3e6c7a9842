/*
 * Asks the activity's member loader to refresh each time a key arrives; the key value is not used.
 */
package com.cytanix.app.tower;

import com.cytanix.util.yuyou.LongCallback;

final class InviteListReloadListener implements LongCallback {

	final TowerInviteListActivity activity;
	
	InviteListReloadListener(TowerInviteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onKeyReceived(long key) {
		activity.memberLoader.requestRefresh();
	}

}

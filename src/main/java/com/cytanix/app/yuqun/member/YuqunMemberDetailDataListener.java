/*
 * Callback that tells the detail activity's current fragment to reload its data when a key
 * arrives. The key is ignored, and nothing happens when there is no current fragment.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.util.yuyou.LongCallback;

final class YuqunMemberDetailDataListener implements LongCallback {
	
	final YuqunMemberDetailActivity activity;

	YuqunMemberDetailDataListener(YuqunMemberDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onKeyReceived(long key) {
		if (activity.currentFragment != null) {
			activity.currentFragment.reloadData();
		}
	}
}

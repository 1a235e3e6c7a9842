/*
 * Callback that asks the detail activity's current fragment to refresh its adapter when a key
 * arrives. The key is ignored, and a null current fragment is skipped.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.util.yuyou.LongCallback;

final class YuqunMemberDetailRefreshListener implements LongCallback {

	final YuqunMemberDetailActivity activity;

	YuqunMemberDetailRefreshListener(YuqunMemberDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onKeyReceived(long key) {
		if (activity.currentFragment != null) {
			activity.currentFragment.refreshAdapter();
		}
	}
}

/*
 * When a code is received, finds its page in the activity's code list and asks that page's
 * fragment, if one exists, to reload user info; codes not in the list are ignored.
 */
package com.cytanix.app.yuyou.cloud;

import com.cytanix.util.yuyou.LongCallback;

final class DetailUpdateListener implements LongCallback {

	final YuyouCloudDetailActivity activity;
	
	DetailUpdateListener(YuyouCloudDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long code) {
		int position = activity.codes.indexOf(code);
		if(position >= 0) {
			YuyouCloudFragment cloudFragment = activity.adapter.getFragment(position);
			if(cloudFragment != null) {
				cloudFragment.loadUserInfo();
			}
		}
	}
}

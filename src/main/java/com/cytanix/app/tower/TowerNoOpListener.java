/*
 * Accepts key callbacks for the fragment and ignores every key it receives.
 */
package com.cytanix.app.tower;

import com.cytanix.util.yuyou.LongCallback;

final class TowerNoOpListener implements LongCallback {

	final TowerViewFragment fragment;
	
	TowerNoOpListener(TowerViewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onKeyReceived(long key) {
		
	}

}

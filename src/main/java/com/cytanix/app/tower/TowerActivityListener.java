/*
 * LongCallback that keeps a reference to a TowerActivity; a received key triggers no action here.
 */
package com.cytanix.app.tower;

import com.cytanix.util.yuyou.LongCallback;

final class TowerActivityListener implements LongCallback {
	
	final TowerActivity activity;

	TowerActivityListener(TowerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long key) {
		
	}
	
}

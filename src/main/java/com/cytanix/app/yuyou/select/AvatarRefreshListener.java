/*
 * Redraws the whole receiver list through the adapter each time the loader it is registered with
 * reports a long key.
 */
package com.cytanix.app.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class AvatarRefreshListener implements LongCallback {

	final ReceiverListAdapter adapter;
	final YuyouSetCardConfirmActivity activity;
	
	AvatarRefreshListener(ReceiverListAdapter adapter, YuyouSetCardConfirmActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}

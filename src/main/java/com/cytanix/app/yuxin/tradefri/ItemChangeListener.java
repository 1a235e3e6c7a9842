/*
 * Thumbnail-head callback registered by MessageAdapter; each time the image loader reports an
 * account, the whole message list is redrawn, whichever account it was.
 */
package com.cytanix.app.yuxin.tradefri;

import com.cytanix.util.yuyou.LongCallback;

final class ItemChangeListener implements LongCallback {

	final MessageAdapter adapter;
	final YuyouMessageActivity activity;
	
	ItemChangeListener(MessageAdapter adapter, YuyouMessageActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onKeyReceived(long account) {
		adapter.notifyDataSetChanged();
	}
	
}

/*
 * Image-loader callback from MessageAdapter that asks the message loader to refresh each time an
 * account is reported, rather than only redrawing the list as ItemChangeListener does.
 */
package com.cytanix.app.yuxin.tradefri;

import com.cytanix.util.yuyou.LongCallback;

final class ReloadListener implements LongCallback {

	final MessageAdapter adapter;
	final YuyouMessageActivity activity;
	
	ReloadListener(MessageAdapter adapter, YuyouMessageActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onKeyReceived(long account) {
		adapter.dataModel.refresh();
	}
	
}

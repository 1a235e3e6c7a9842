/*
 * Callback that redraws the detail activity's member grid whenever a key arrives. The key value is
 * ignored, and nothing happens while no adapter exists.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshListener implements LongCallback {

	final YuqunDetailInfoBaseActivity activity;
	
	AdapterRefreshListener(YuqunDetailInfoBaseActivity context) {
		this.activity = context;
	}
	
	@Override
	public void onKeyReceived(long key) {
		if (activity.memberAdapter != null) {
			activity.memberAdapter.notifyDataSetChanged();
		}
	}
}

/*
 * Re-runs the adapter's friend query through FuyouAdapter.refresh whenever the view loader reports
 * a key; the key value is ignored.
 */
package com.cytanix.app.yuyou.haoyou;

import com.cytanix.util.yuyou.LongCallback;

final class FuyouRefreshCallback implements LongCallback {
	
	final FuyouAdapter adapter;
	final FuyouActivity activity;
	
	FuyouRefreshCallback(FuyouAdapter adapter, FuyouActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long lCode) {
		adapter.refresh();
	}

}

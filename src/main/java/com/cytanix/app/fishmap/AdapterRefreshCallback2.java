/*
 * Redraws the visitor list whenever a long key arrives; the key's value is ignored and only
 * triggers notifyDataSetChanged.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshCallback2 implements LongCallback {

	final VisitorListAdapter adapter;
	
	AdapterRefreshCallback2(VisitorListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}

/*
 * Makes the visitor list adapter redraw all of its rows each time a key arrives; the key value
 * itself is not used.
 */
package com.cytanix.app.fishmap;

final class AdapterRefreshCallback implements com.cytanix.util.yuyou.LongCallback {
	
	AdapterRefreshCallback(VisitorListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
	
	final VisitorListAdapter adapter;
	
}

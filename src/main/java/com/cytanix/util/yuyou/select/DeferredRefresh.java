/*
 * Runnable posted by SearchBaseAdapter.execute so the adapter's onFilterDone runs later on the
 * loader's handler.
 */
package com.cytanix.util.yuyou.select;

final class DeferredRefresh implements Runnable {
	final SearchBaseAdapter owner;
	
	DeferredRefresh(SearchBaseAdapter owner) {
		this.owner = owner;
	}
		
	@Override
	public void run() {
		owner.onFilterDone();
	}
}

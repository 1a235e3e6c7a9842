/*
 * Runnable that calls the fragment's refreshData, so a refresh can be posted or scheduled.
 */
package com.cytanix.app.yuxin;

final class YuxinRefreshRunnable implements Runnable {
	
	final YuxinFragment fragment;

	YuxinRefreshRunnable(YuxinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.refreshData();
	}
	
}

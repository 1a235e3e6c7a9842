/*
 * Runnable that, when run, asks the fragment to show its edit view.
 */
package com.cytanix.app.yuquan.fragment;

final class RefreshRunnable implements Runnable {
	
	final YuquanFragment fragment;
	
	RefreshRunnable(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.showEditView();
	}
	
}

/*
 * Runnable that calls the fragment's refreshList when run; whoever posts it decides when that
 * happens.
 */
package com.cytanix.app.yuquan.fragment;

final class FragmentRefreshRunnable implements Runnable {
	final YuquanBaseFragment fragment;
	FragmentRefreshRunnable(YuquanBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.refreshList();
	}
}

/*
 * Completion callback that redraws the fragment's list, skipping the call while listAdapter is
 * still null.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.util.yuyou.VoidCallback;

final class MultiAdapterRefresher implements VoidCallback {
	
	final YubaMgrSelectFragmentByMulti fragment;
	
	MultiAdapterRefresher(YubaMgrSelectFragmentByMulti fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onComplete() {
		if (fragment.listAdapter != null) {
			fragment.listAdapter.notifyDataSetChanged();
		}
	}
}

/*
 * Key callback that redraws the fragment's list for any key received, skipping it while
 * listAdapter is still null.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.util.yuyou.LongCallback;

final class MultiFragmentRefresher implements LongCallback {
	
	final YubaMgrSelectFragmentByMulti fragment;
	
	MultiFragmentRefresher(YubaMgrSelectFragmentByMulti fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onKeyReceived(long key) {
		if (fragment.listAdapter != null) {
			fragment.listAdapter.notifyDataSetChanged();
		}
	}
}
